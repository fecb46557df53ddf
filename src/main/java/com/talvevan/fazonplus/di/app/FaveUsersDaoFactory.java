/*
 * Derives a FaveUsersDao from a FaveUsersDatabase through AppModule2. The database is read from
 * its provider each time get() runs, and the module's result is null-checked.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.storages.faveUsers.FaveUsersDao;
import com.talvevan.fazonplus.storages.faveUsers.FaveUsersDatabase;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class FaveUsersDaoFactory implements Factory<FaveUsersDao> {
    private final AppModule2 module;

    /**
     * Supplies the FaveUsersDatabase, a type that FaveUsersDatabaseFactory yields.
     */
    private final Provider<FaveUsersDatabase> databaseProvider;

    public FaveUsersDaoFactory(AppModule2 module, Provider<FaveUsersDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public FaveUsersDao get() {
        return provideFaveUsersDao();
    }

    public FaveUsersDao provideFaveUsersDao() {
        // No DAO is kept here, so each call reaches the module again.
        return checkNotNull(module.createFaveUsersDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FaveUsersDao> create(AppModule2 module, Provider<FaveUsersDatabase> databaseProvider) {
        return new FaveUsersDaoFactory(module, databaseProvider);
    }
}
