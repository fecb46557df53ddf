/*
 * Supplies a KarmaStatisticsRepository2 from AppModule2.createKarmaStatisticsStorageFactory, which
 * takes no arguments, and null-checks it.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.KarmaStatisticsRepository2;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;

public final class SessionRepositoryFactory implements Factory<KarmaStatisticsRepository2> {
    private final AppModule2 module;

    public SessionRepositoryFactory(AppModule2 module) {
        this.module = module;
    }

    @Override
    public KarmaStatisticsRepository2 get() {
        return provideSessionRepository();
    }

    public KarmaStatisticsRepository2 provideSessionRepository() {
        // ProfileRepositoryFactory uses this type as its inner repository. Each call here reaches
        // the module again.
        return checkNotNull(module.createKarmaStatisticsStorageFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<KarmaStatisticsRepository2> create(AppModule2 module) {
        return new SessionRepositoryFactory(module);
    }
}
