/*
 * Creates an InstagramUserInfoRepository from an InstagramUserInfoDao via AppModule2. The DAO
 * provider is read on each get(), and the result is null-checked.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.InstagramUserInfoRepository;
import com.talvevan.fazonplus.storages.users.InstagramUserInfoDao;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class SearchRepositoryFactory implements Factory<InstagramUserInfoRepository> {
    private final AppModule2 module;

    /**
     * Supplies the DAO that UserInfoDaoFactory builds from the database made by
     * InstagramUserInfoDatabaseFactory, when they are wired together.
     */
    private final Provider<InstagramUserInfoDao> daoProvider;

    public SearchRepositoryFactory(AppModule2 module, Provider<InstagramUserInfoDao> daoProvider) {
        this.module = module;
        this.daoProvider = daoProvider;
    }

    @Override
    public InstagramUserInfoRepository get() {
        return provideSearchRepository();
    }

    public InstagramUserInfoRepository provideSearchRepository() {
        // Nothing is cached here, so every call asks the DAO provider and the module again.
        return checkNotNull(module.createInstagramUserInfoRepository(daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InstagramUserInfoRepository> create(AppModule2 module,
            Provider<InstagramUserInfoDao> daoProvider) {
        return new SearchRepositoryFactory(module, daoProvider);
    }
}
