/*
 * Builds a KarmaStateRepository2 from a StorageRequests value via AppModule2.createStorageFactory.
 * The StorageRequests provider is read on each get(), and the result is null-checked.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.KarmaStateRepository2;
import com.talvevan.fazonplus.repositories.common.valueStorage.StorageRequests;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class ValueStorageLikesFactory implements Factory<KarmaStateRepository2> {
    private final AppModule2 module;

    private final Provider<StorageRequests> valueStorageProvider;

    public ValueStorageLikesFactory(AppModule2 module, Provider<StorageRequests> valueStorageProvider) {
        this.module = module;
        this.valueStorageProvider = valueStorageProvider;
    }

    @Override
    public KarmaStateRepository2 get() {
        return provideLikesRepository();
    }

    public KarmaStateRepository2 provideLikesRepository() {
        // The result is the type LikesRepositoryFactory takes as its karma-state input. The method
        // name differs from the produced type, but get() relies only on this call.
        return checkNotNull(module.createStorageFactory(valueStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<KarmaStateRepository2> create(AppModule2 module,
            Provider<StorageRequests> valueStorageProvider) {
        return new ValueStorageLikesFactory(module, valueStorageProvider);
    }
}
