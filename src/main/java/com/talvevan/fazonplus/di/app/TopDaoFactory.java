/*
 * Derives a FollowRelationDao from a TOPDatabase via AppModule2.createTopDao. The database
 * provider is read on each get(), and a null DAO is rejected.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.storages.top.FollowRelationDao;
import com.talvevan.fazonplus.storages.top.TOPDatabase;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class TopDaoFactory implements Factory<FollowRelationDao> {
    private final AppModule2 module;

    /**
     * Supplies the TOPDatabase, a type that TopDatabaseFactory yields.
     */
    private final Provider<TOPDatabase> databaseProvider;

    public TopDaoFactory(AppModule2 module, Provider<TOPDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public FollowRelationDao get() {
        return provideTopDao();
    }

    public FollowRelationDao provideTopDao() {
        return checkNotNull(module.createTopDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FollowRelationDao> create(AppModule2 module, Provider<TOPDatabase> databaseProvider) {
        return new TopDaoFactory(module, databaseProvider);
    }
}
