package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.UserPointsRepositoryProvider;
import com.talvevan.fazonplus.repositories.UserPointsRepository2;

import unnamed.xz;
import unnamed.ya;
import unnamed.zx;

/**
 * Builds UserPointsRepositoryProvider from UserPointsRepository2 and the errors handler.
 * RepositoryDaoFactory supplies the first input type.
 */
public final class SecondaryRepositoryFactory implements xz {
  private final AppModule2 repositoryModule;

  private final zx<UserPointsRepository2> repositoryDaoProvider;

  private final zx<ErrorsHandler> helperProvider;

  public SecondaryRepositoryFactory(
      AppModule2 repositoryModule,
      zx<UserPointsRepository2> repositoryDaoProvider,
      zx<ErrorsHandler> helperProvider) {
    this.repositoryModule = repositoryModule;
    this.repositoryDaoProvider = repositoryDaoProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Left-to-right evaluation fetches the points repository before the errors handler. Both
   * providers are queried on every call and nothing is cached.
   */
  public UserPointsRepositoryProvider provide() {
    return ya.a(
        repositoryModule.createUserPointsRepository(repositoryDaoProvider.get(), helperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static xz<UserPointsRepositoryProvider> newSecondaryRepositoryFactory(
      AppModule2 repositoryModule,
      zx<UserPointsRepository2> repositoryDaoProvider,
      zx<ErrorsHandler> helperProvider) {
    return new SecondaryRepositoryFactory(repositoryModule, repositoryDaoProvider, helperProvider);
  }
}
