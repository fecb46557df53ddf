/*
 * Turns a FeedRepository2 and an ErrorsHandler into a FeedRepositoryProvider by calling
 * AppModule2.createFeedRepository. Both inputs come from providers read on every get(), and the
 * module's result is null-checked. FeedRepositoryFactory is one source of the FeedRepository2.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.FeedRepository2;
import com.talvevan.fazonplus.repositories.FeedRepositoryProvider;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class PhotoRepositoryFactory implements Factory<FeedRepositoryProvider> {
    private final AppModule2 module;

    private final Provider<FeedRepository2> feedProvider;

    private final Provider<ErrorsHandler> helpersProvider;

    public PhotoRepositoryFactory(AppModule2 module, Provider<FeedRepository2> feedProvider, Provider<ErrorsHandler> helpersProvider) {
        this.module = module;
        this.feedProvider = feedProvider;
        this.helpersProvider = helpersProvider;
    }

    @Override
    public FeedRepositoryProvider get() {
        return providePhotoRepository();
    }

    public FeedRepositoryProvider providePhotoRepository() {
        // The feed repository is the first argument and the errors handler the second. Nothing is
        // kept between calls.
        return checkNotNull(module.createFeedRepository(feedProvider.get(), helpersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FeedRepositoryProvider> create(AppModule2 module, Provider<FeedRepository2> feedProvider, Provider<ErrorsHandler> helpersProvider) {
        return new PhotoRepositoryFactory(module, feedProvider, helpersProvider);
    }
}
