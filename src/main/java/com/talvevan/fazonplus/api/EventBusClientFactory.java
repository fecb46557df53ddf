package com.talvevan.fazonplus.api;

import unnamed.xz;
import unnamed.zx;

/**
 * Each get() creates a new JsMethodResultInterceptorFactoryImpl around the bus returned by
 * rxBusProvider at that call.
 */
public final class EventBusClientFactory implements xz {
    private final zx<com.torbelia.rxbus.a> rxBusProvider;

    public EventBusClientFactory(zx<com.torbelia.rxbus.a> rxBusProvider) {
        this.rxBusProvider = rxBusProvider;
    }

    public JsMethodResultInterceptorFactoryImpl newInstance() {
        return new JsMethodResultInterceptorFactoryImpl(this.rxBusProvider.get());
    }

    public static xz<JsMethodResultInterceptorFactoryImpl> create(zx<com.torbelia.rxbus.a> rxBusProvider) {
        return new EventBusClientFactory(rxBusProvider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}
