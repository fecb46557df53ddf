/*
 * Supplies an AccountsBundleRepositoryProvider made by the module's createBundleRepository from an
 * ErrorsHandler fetched out of its provider, and checked with Preconditions2.checkNotNull. Each
 * get() or provide() runs the whole chain again, so any sharing of instances is up to the provider
 * and the module.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider;

import unnamed.Factory;
import unnamed.Preconditions2;
import unnamed.Provider;

public final class HistoryRepositoryFactory implements Factory {
  private final AppModule2 repositoryModule;

  private final Provider<ErrorsHandler> helperProvider;

  public HistoryRepositoryFactory(
      AppModule2 repositoryModule, Provider<ErrorsHandler> helperProvider) {
    this.repositoryModule = repositoryModule;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public AccountsBundleRepositoryProvider provide() {
    return Preconditions2.checkNotNull(
        repositoryModule.createBundleRepository(helperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the constructed factory under Factory<AccountsBundleRepositoryProvider>.
   */
  public static Factory<AccountsBundleRepositoryProvider> newHistoryRepositoryFactory(
      AppModule2 repositoryModule, Provider<ErrorsHandler> helperProvider) {
    return new HistoryRepositoryFactory(repositoryModule, helperProvider);
  }
}
