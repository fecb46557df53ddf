/*
 * Creates the TOPDatabase through AppModule2 from a Context taken from a provider at get() time,
 * and null-checks the result.
 */
package com.talvevan.fazonplus.di.app;

import android.content.Context;

import com.talvevan.fazonplus.storages.top.TOPDatabase;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class TopDatabaseFactory implements Factory<TOPDatabase> {
    private final AppModule2 module;

    private final Provider<Context> contextProvider;

    public TopDatabaseFactory(AppModule2 module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public TOPDatabase get() {
        return provideTopDatabase();
    }

    public TOPDatabase provideTopDatabase() {
        // No instance is held here, so repeated calls each ask the module again.
        return checkNotNull(module.createTopDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TOPDatabase> create(AppModule2 module, Provider<Context> contextProvider) {
        return new TopDatabaseFactory(module, contextProvider);
    }
}
