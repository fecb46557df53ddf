/*
 * Creates a BillingApiImpl from an Api and a JsMethodResultCallback, each taken from its provider
 * only when get() is called. create() is a static shortcut to the constructor.
 */
package com.talvevan.fazonplus.billing.server;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.api.JsMethodResultCallback;

import unnamed.Factory;
import unnamed.Provider;

public final class BillingServerClientFactory implements Factory<BillingApiImpl> {
    private final Provider<Api> apiProvider;

    /**
     * Supplies the JsMethodResultCallback, whatever the field name suggests.
     */
    private final Provider<JsMethodResultCallback> apiHelperProvider;

    public BillingServerClientFactory(Provider<Api> apiProvider, Provider<JsMethodResultCallback> apiHelperProvider) {
        this.apiProvider = apiProvider;
        this.apiHelperProvider = apiHelperProvider;
    }

    @Override
    public BillingApiImpl get() {
        return provideBillingServerClient();
    }

    public BillingApiImpl provideBillingServerClient() {
        // Builds a new BillingApiImpl on every call, with the Api first and the callback second to
        // match the constructor.
        return new BillingApiImpl(apiProvider.get(), apiHelperProvider.get());
    }

    public static Factory<BillingApiImpl> create(Provider<Api> apiProvider, Provider<JsMethodResultCallback> apiHelperProvider) {
        return new BillingServerClientFactory(apiProvider, apiHelperProvider);
    }
}
