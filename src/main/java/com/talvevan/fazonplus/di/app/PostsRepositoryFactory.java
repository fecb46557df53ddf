/*
 * Builds a PostsRepository from a PostsDao using AppModule2. The DAO comes from a provider read on
 * every get(), and the module's result is null-checked.
 */
package com.talvevan.fazonplus.di.app;

import unnamed.Factory;
import unnamed.PostsRepository;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class PostsRepositoryFactory implements Factory<PostsRepository> {
    private final AppModule2 module;

    /**
     * Written with its full name because PostsDao is not imported. PostsDaoFactory is one source
     * of it.
     */
    private final Provider<com.talvevan.fazonplus.storages.posts.PostsDao> daoProvider;

    public PostsRepositoryFactory(AppModule2 module,
            Provider<com.talvevan.fazonplus.storages.posts.PostsDao> daoProvider) {
        this.module = module;
        this.daoProvider = daoProvider;
    }

    @Override
    public PostsRepository get() {
        return providePostsRepository();
    }

    public PostsRepository providePostsRepository() {
        return checkNotNull(module.createPostsRepository(daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PostsRepository> create(AppModule2 module,
            Provider<com.talvevan.fazonplus.storages.posts.PostsDao> daoProvider) {
        return new PostsRepositoryFactory(module, daoProvider);
    }
}
