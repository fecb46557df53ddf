/*
 * Builds a JsMethodResultInterceptorFactoryImpl around an RxBus from the provider. get() forwards
 * to newInstance(), and create() only wraps the provider.
 */
package com.talvevan.fazonplus.api;

import unnamed.Factory;
import unnamed.Provider;

public final class EventBusClientFactory implements Factory {
    private final Provider<com.torbelia.rxbus.RxBus> rxBusProvider;

    public EventBusClientFactory(Provider<com.torbelia.rxbus.RxBus> rxBusProvider) {
        this.rxBusProvider = rxBusProvider;
    }

    public JsMethodResultInterceptorFactoryImpl newInstance() {
        // The bus is fetched on each call, so every factory built here uses whatever RxBus the
        // provider returns at that moment.
        return new JsMethodResultInterceptorFactoryImpl(this.rxBusProvider.get());
    }

    public static Factory<JsMethodResultInterceptorFactoryImpl> create(Provider<com.torbelia.rxbus.RxBus> rxBusProvider) {
        return new EventBusClientFactory(rxBusProvider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}
