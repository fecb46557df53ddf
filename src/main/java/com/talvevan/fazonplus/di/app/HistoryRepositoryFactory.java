package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider;

import unnamed.xz;
import unnamed.ya;
import unnamed.zx;

/**
 * Builds AccountsBundleRepositoryProvider from the errors handler. AppComponent exposes it as
 * getHistoryRepository.
 */
public final class HistoryRepositoryFactory implements xz {
  private final AppModule2 repositoryModule;

  private final zx<ErrorsHandler> helperProvider;

  public HistoryRepositoryFactory(
      AppModule2 repositoryModule, zx<ErrorsHandler> helperProvider) {
    this.repositoryModule = repositoryModule;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * The handler is fetched and passed in on every call; no repository is cached here.
   */
  public AccountsBundleRepositoryProvider provide() {
    return ya.a(
        repositoryModule.createBundleRepository(helperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static xz<AccountsBundleRepositoryProvider> newHistoryRepositoryFactory(
      AppModule2 repositoryModule, zx<ErrorsHandler> helperProvider) {
    return new HistoryRepositoryFactory(repositoryModule, helperProvider);
  }
}
