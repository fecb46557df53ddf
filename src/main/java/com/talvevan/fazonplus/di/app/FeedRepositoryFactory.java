/*
 * Supplies a FeedRepository2 from AppModule2.createFeedStorageFactory. That call takes no
 * arguments, so the module is the only dependency.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.FeedRepository2;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;

public final class FeedRepositoryFactory implements Factory<FeedRepository2> {
    private final AppModule2 module;

    public FeedRepositoryFactory(AppModule2 module) {
        this.module = module;
    }

    @Override
    public FeedRepository2 get() {
        return provideFeedRepository();
    }

    public FeedRepository2 provideFeedRepository() {
        // Stores no result, so each get() calls the module again, and the returned value is
        // null-checked.
        return checkNotNull(module.createFeedStorageFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FeedRepository2> create(AppModule2 module) {
        return new FeedRepositoryFactory(module);
    }
}
