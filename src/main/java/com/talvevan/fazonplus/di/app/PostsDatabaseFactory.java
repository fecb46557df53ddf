/*
 * Gets the PostsDatabase from AppModule2.createPostsDatabase, which takes no Context here, and
 * null-checks it.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.storages.posts.PostsDatabase;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;

public final class PostsDatabaseFactory implements Factory<PostsDatabase> {
    private final AppModule2 module;

    public PostsDatabaseFactory(AppModule2 module) {
        this.module = module;
    }

    @Override
    public PostsDatabase get() {
        return providePostsDatabase();
    }

    public PostsDatabase providePostsDatabase() {
        // Each call goes back to the module, because this class holds no instance.
        return checkNotNull(module.createPostsDatabase(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PostsDatabase> create(AppModule2 module) {
        return new PostsDatabaseFactory(module);
    }
}
