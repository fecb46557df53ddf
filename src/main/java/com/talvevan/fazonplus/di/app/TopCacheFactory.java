/*
 * Supplies a TopTargetDao made by the module's createTopUsersDao from the TOPDatabase its provider
 * yields, checked with Preconditions2.checkNotNull. The database is fetched at each provide(), not
 * at construction.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.storages.top.TOPDatabase;
import com.talvevan.fazonplus.storages.top.TopTargetDao;

import unnamed.Factory;
import unnamed.Preconditions2;
import unnamed.Provider;

public final class TopCacheFactory implements Factory {
  private final AppModule2 repositoryModule;

  private final Provider<TOPDatabase> topDatabaseProvider;

  public TopCacheFactory(
      AppModule2 repositoryModule, Provider<TOPDatabase> topDatabaseProvider) {
    this.repositoryModule = repositoryModule;
    this.topDatabaseProvider = topDatabaseProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public TopTargetDao provide() {
    // Uses createTopUsersDao. TopStorageFactory takes the same TOPDatabase provider but calls
    // createTopRankDao and returns TOPTargetDao, so the two return types differ only in letter
    // case.
    return Preconditions2.checkNotNull(
        repositoryModule.createTopUsersDao(topDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TopTargetDao> newTopCacheFactory(
      AppModule2 repositoryModule, Provider<TOPDatabase> topDatabaseProvider) {
    return new TopCacheFactory(repositoryModule, topDatabaseProvider);
  }
}
