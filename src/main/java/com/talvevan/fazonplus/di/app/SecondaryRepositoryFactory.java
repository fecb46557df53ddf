/*
 * Supplies a UserPointsRepositoryProvider built by the module's createUserPointsRepository from a
 * UserPointsRepository2 and an ErrorsHandler, each fetched from its provider. The result passes
 * through Preconditions2.checkNotNull. The providers are only called from provide(), so
 * constructing the factory has no effect on them.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.UserPointsRepositoryProvider;
import com.talvevan.fazonplus.repositories.UserPointsRepository2;

import unnamed.Factory;
import unnamed.Preconditions2;
import unnamed.Provider;

public final class SecondaryRepositoryFactory implements Factory {
  private final AppModule2 repositoryModule;

  private final Provider<UserPointsRepository2> repositoryDaoProvider;

  private final Provider<ErrorsHandler> helperProvider;

  public SecondaryRepositoryFactory(
      AppModule2 repositoryModule,
      Provider<UserPointsRepository2> repositoryDaoProvider,
      Provider<ErrorsHandler> helperProvider) {
    this.repositoryModule = repositoryModule;
    this.repositoryDaoProvider = repositoryDaoProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UserPointsRepositoryProvider provide() {
    return Preconditions2.checkNotNull(
        repositoryModule.createUserPointsRepository(repositoryDaoProvider.get(), helperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the new factory as Factory<UserPointsRepositoryProvider>.
   */
  public static Factory<UserPointsRepositoryProvider> newSecondaryRepositoryFactory(
      AppModule2 repositoryModule,
      Provider<UserPointsRepository2> repositoryDaoProvider,
      Provider<ErrorsHandler> helperProvider) {
    return new SecondaryRepositoryFactory(repositoryModule, repositoryDaoProvider, helperProvider);
  }
}
