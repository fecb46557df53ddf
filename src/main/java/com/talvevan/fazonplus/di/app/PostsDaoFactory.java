/*
 * Produces a PostsDao from a PostsDatabase through AppModule2. The database provider is read on
 * each get(), and a null DAO is rejected.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.storages.posts.PostsDao;
import com.talvevan.fazonplus.storages.posts.PostsDatabase;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class PostsDaoFactory implements Factory<PostsDao> {
    private final AppModule2 module;

    /**
     * Supplies the PostsDatabase, which PostsDatabaseFactory obtains from the module with no
     * arguments.
     */
    private final Provider<PostsDatabase> databaseProvider;

    public PostsDaoFactory(AppModule2 module, Provider<PostsDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public PostsDao get() {
        return providePostsDao();
    }

    public PostsDao providePostsDao() {
        return checkNotNull(module.createPostsDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PostsDao> create(AppModule2 module, Provider<PostsDatabase> databaseProvider) {
        return new PostsDaoFactory(module, databaseProvider);
    }
}
