/*
 * Defers creation of a NamespacedServiceProviderImpl until it is requested. The GainingService
 * provider is kept unresolved and read once per build.
 */
package com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication;

import com.talvevan.fazonplus.gainersettings.GainingService;

import unnamed.Factory;
import unnamed.Provider;

/**
 * Builds NamespacedServiceProviderImpl from a single GainingService; get() returns Object because
 * Factory is implemented raw.
 */
public final class ServerAuthenticationLoaderFactory implements Factory {

    private final Provider<GainingService> gsService;

    public ServerAuthenticationLoaderFactory(Provider<GainingService> gsService) {
        this.gsService = gsService;
    }

    @Override
    public Object get() {
        return newNamespacedServiceProviderImpl();
    }

    public static Factory<NamespacedServiceProviderImpl> provideFactory(Provider<GainingService> gsService) {
        return new ServerAuthenticationLoaderFactory(gsService);
    }

    /**
     * Called through get() and through the factory returned by provideFactory. Each call builds a
     * new NamespacedServiceProviderImpl around whatever gsService.get() returns at that moment.
     */
    public NamespacedServiceProviderImpl newNamespacedServiceProviderImpl() {
        return new NamespacedServiceProviderImpl(gsService.get());
    }
}
