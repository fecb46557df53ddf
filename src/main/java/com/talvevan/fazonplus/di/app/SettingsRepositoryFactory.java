/*
 * Supplies an InviterStatsRepository2 from AppModule2.createInviterStatsStorageFactory with no
 * other inputs, checking that the result is not null.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.InviterStatsRepository2;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;

public final class SettingsRepositoryFactory implements Factory<InviterStatsRepository2> {
    private final AppModule2 module;

    public SettingsRepositoryFactory(AppModule2 module) {
        this.module = module;
    }

    @Override
    public InviterStatsRepository2 get() {
        return provideSettingsRepository();
    }

    public InviterStatsRepository2 provideSettingsRepository() {
        // CommentRepositoryFactory takes this type as its inner repository. Nothing is cached
        // here, so each call reaches the module.
        return checkNotNull(module.createInviterStatsStorageFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InviterStatsRepository2> create(AppModule2 module) {
        return new SettingsRepositoryFactory(module);
    }
}
