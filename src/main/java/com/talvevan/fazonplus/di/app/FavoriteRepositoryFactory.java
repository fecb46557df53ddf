/*
 * Builds a FaveUsersRepository from a FaveUsersDao via AppModule2. It forms the last step after
 * FaveUsersDatabaseFactory and FaveUsersDaoFactory when the providers are wired that way.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.FaveUsersRepository;
import com.talvevan.fazonplus.storages.faveUsers.FaveUsersDao;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class FavoriteRepositoryFactory implements Factory<FaveUsersRepository> {
    private final AppModule2 module;

    private final Provider<FaveUsersDao> daoProvider;

    public FavoriteRepositoryFactory(AppModule2 module, Provider<FaveUsersDao> daoProvider) {
        this.module = module;
        this.daoProvider = daoProvider;
    }

    @Override
    public FaveUsersRepository get() {
        return provideFavoriteRepository();
    }

    public FaveUsersRepository provideFavoriteRepository() {
        // The DAO is fetched before the module call, and a null repository from the module is
        // caught by checkNotNull.
        return checkNotNull(module.createFaveUsersRepository(daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FaveUsersRepository> create(AppModule2 module, Provider<FaveUsersDao> daoProvider) {
        return new FavoriteRepositoryFactory(module, daoProvider);
    }
}
