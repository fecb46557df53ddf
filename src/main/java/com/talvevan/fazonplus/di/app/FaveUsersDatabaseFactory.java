/*
 * Asks AppModule2 to create the FaveUsersDatabase from an Android Context. The Context is read
 * from its provider on each get(), and a null database is rejected.
 */
package com.talvevan.fazonplus.di.app;

import android.content.Context;

import com.talvevan.fazonplus.storages.faveUsers.FaveUsersDatabase;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class FaveUsersDatabaseFactory implements Factory<FaveUsersDatabase> {
    private final AppModule2 module;

    private final Provider<Context> contextProvider;

    public FaveUsersDatabaseFactory(AppModule2 module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public FaveUsersDatabase get() {
        return provideFaveUsersDatabase();
    }

    public FaveUsersDatabase provideFaveUsersDatabase() {
        // This method keeps no instance, so repeated calls each reach the module again.
        return checkNotNull(module.createFaveUsersDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FaveUsersDatabase> create(AppModule2 module, Provider<Context> contextProvider) {
        return new FaveUsersDatabaseFactory(module, contextProvider);
    }
}
