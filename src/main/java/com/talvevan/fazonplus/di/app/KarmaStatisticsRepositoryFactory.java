package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepository2;
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepositoryProvider;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

/**
 * Supplies KarmaStatisticsRepositoryProvider through module.createKarmaStatisticsRepository. The
 * first commit's Java ProfileRepositoryFactory does the same, but its name is taken by the Kotlin
 * ProfileRepositoryFactory (the orders repository of a namespace) that ProfileRepositoryCache
 * builds, so only the Kotlin class is built and the graph binds this one.
 */
public final class KarmaStatisticsRepositoryFactory implements Factory<KarmaStatisticsRepositoryProvider> {
    private final AppModule2 module;

    private final Provider<KarmaStatisticsRepository2> storageProvider;

    private final Provider<ErrorsHandler> errorsHandlerProvider;

    public KarmaStatisticsRepositoryFactory(AppModule2 module, Provider<KarmaStatisticsRepository2> storageProvider, Provider<ErrorsHandler> errorsHandlerProvider) {
        this.module = module;
        this.storageProvider = storageProvider;
        this.errorsHandlerProvider = errorsHandlerProvider;
    }

    @Override
    public KarmaStatisticsRepositoryProvider get() {
        return checkNotNull(module.createKarmaStatisticsRepository(storageProvider.get(), errorsHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<KarmaStatisticsRepositoryProvider> create(AppModule2 module, Provider<KarmaStatisticsRepository2> storageProvider, Provider<ErrorsHandler> errorsHandlerProvider) {
        return new KarmaStatisticsRepositoryFactory(module, storageProvider, errorsHandlerProvider);
    }
}
