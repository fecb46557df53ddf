/*
 * Wraps a KarmaStatisticsRepository2, together with an ErrorsHandler, into a
 * KarmaStatisticsRepositoryProvider through AppModule2.createKarmaStatisticsRepository. Both
 * values come from providers when get() runs, and the module's result is null-checked. create()
 * wraps the constructor.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepository2;
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepositoryProvider;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class ProfileRepositoryFactory implements Factory<KarmaStatisticsRepositoryProvider> {
    private final AppModule2 module;

    /**
     * Supplies the KarmaStatisticsRepository2, a type that SessionRepositoryFactory produces.
     */
    private final Provider<KarmaStatisticsRepository2> sessionProvider;

    private final Provider<ErrorsHandler> helpersProvider;

    public ProfileRepositoryFactory(AppModule2 module, Provider<KarmaStatisticsRepository2> sessionProvider, Provider<ErrorsHandler> helpersProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.helpersProvider = helpersProvider;
    }

    @Override
    public KarmaStatisticsRepositoryProvider get() {
        return provideProfileRepository();
    }

    public KarmaStatisticsRepositoryProvider provideProfileRepository() {
        // The statistics repository goes first and the errors handler second. No result is kept,
        // so every call reaches the module again.
        return checkNotNull(module.createKarmaStatisticsRepository(sessionProvider.get(), helpersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<KarmaStatisticsRepositoryProvider> create(AppModule2 module, Provider<KarmaStatisticsRepository2> sessionProvider, Provider<ErrorsHandler> helpersProvider) {
        return new ProfileRepositoryFactory(module, sessionProvider, helpersProvider);
    }
}
