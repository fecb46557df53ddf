/*
 * Produces an InstagramUserInfoDao from an InstagramUserInfoDatabase through AppModule2. The
 * database provider is read on each get(), and the DAO is null-checked.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.storages.users.InstagramUserInfoDatabase;
import com.talvevan.fazonplus.storages.users.InstagramUserInfoDao;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class UserInfoDaoFactory implements Factory<InstagramUserInfoDao> {
    private final AppModule2 module;

    /**
     * Supplies the database that InstagramUserInfoDatabaseFactory creates from a Context.
     */
    private final Provider<InstagramUserInfoDatabase> databaseProvider;

    public UserInfoDaoFactory(AppModule2 module, Provider<InstagramUserInfoDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public InstagramUserInfoDao get() {
        return provideUserInfoDao();
    }

    public InstagramUserInfoDao provideUserInfoDao() {
        // The resulting DAO is the type SearchRepositoryFactory passes to the module.
        return checkNotNull(module.createInstagramUserInfoDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InstagramUserInfoDao> create(AppModule2 module, Provider<InstagramUserInfoDatabase> databaseProvider) {
        return new UserInfoDaoFactory(module, databaseProvider);
    }
}
