/*
 * Supplies a TOPTargetDao made by the module's createTopRankDao from the TOPDatabase its provider
 * yields, checked with Preconditions2.checkNotNull. The database provider is read on every
 * provide() call, so the factory never holds a database of its own.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.storages.top.TOPDatabase;
import com.talvevan.fazonplus.storages.top.TOPTargetDao;

import unnamed.Factory;
import unnamed.Preconditions2;
import unnamed.Provider;

public final class TopStorageFactory implements Factory {
  private final AppModule2 repositoryModule;

  private final Provider<TOPDatabase> topDatabaseProvider;

  public TopStorageFactory(
      AppModule2 repositoryModule, Provider<TOPDatabase> topDatabaseProvider) {
    this.repositoryModule = repositoryModule;
    this.topDatabaseProvider = topDatabaseProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public TOPTargetDao provide() {
    return Preconditions2.checkNotNull(
        repositoryModule.createTopRankDao(topDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the factory typed as Factory<TOPTargetDao>, the all-capitals type, not TopTargetDao.
   */
  public static Factory<TOPTargetDao> newTopStorageFactory(
      AppModule2 repositoryModule, Provider<TOPDatabase> topDatabaseProvider) {
    return new TopStorageFactory(repositoryModule, topDatabaseProvider);
  }
}
