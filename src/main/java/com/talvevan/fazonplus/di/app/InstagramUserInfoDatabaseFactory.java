/*
 * Creates the InstagramUserInfoDatabase through AppModule2 from a Context taken from a provider,
 * and null-checks the result before handing it out. UserInfoDaoFactory consumes this type to build
 * its DAO.
 */
package com.talvevan.fazonplus.di.app;

import android.content.Context;

import com.talvevan.fazonplus.storages.users.InstagramUserInfoDatabase;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class InstagramUserInfoDatabaseFactory implements Factory<InstagramUserInfoDatabase> {
    private final AppModule2 module;

    private final Provider<Context> contextProvider;

    public InstagramUserInfoDatabaseFactory(AppModule2 module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public InstagramUserInfoDatabase get() {
        return provideInstagramUserInfoDatabase();
    }

    public InstagramUserInfoDatabase provideInstagramUserInfoDatabase() {
        // The Context is resolved only here, on each call, not in the constructor.
        return checkNotNull(module.createInstagramUserInfoDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InstagramUserInfoDatabase> create(AppModule2 module, Provider<Context> contextProvider) {
        return new InstagramUserInfoDatabaseFactory(module, contextProvider);
    }
}
