/*
 * Supplies a CrystalsTransferRepositoryProvider built by the module's
 * createCrystalsTransferRepository from two dependencies drawn from providers: a
 * CrystalsTransferTransactionsRepository and an ErrorsHandler. Both providers are consulted on
 * each provide(), never at construction, and the result is checked with
 * Preconditions2.checkNotNull.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.CrystalsTransferRepositoryProvider;
import com.talvevan.fazonplus.repositories.CrystalsTransferTransactionsRepository;

import unnamed.Factory;
import unnamed.Preconditions2;
import unnamed.Provider;

public final class FeedRepositoryFactory2
    implements Factory {
  private final AppModule2 repositoryModule;

  private final Provider<CrystalsTransferTransactionsRepository> preferenceRepositoryProvider;

  private final Provider<ErrorsHandler> helperProvider;

  public FeedRepositoryFactory2(
      AppModule2 repositoryModule,
      Provider<CrystalsTransferTransactionsRepository> preferenceRepositoryProvider,
      Provider<ErrorsHandler> helperProvider) {
    this.repositoryModule = repositoryModule;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public CrystalsTransferRepositoryProvider provide() {
    return Preconditions2.checkNotNull(
        repositoryModule.createCrystalsTransferRepository(
            preferenceRepositoryProvider.get(), helperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The static name says FeedRepositoryFactory, but the object built is a FeedRepositoryFactory2.
   */
  public static Factory<CrystalsTransferRepositoryProvider> newFeedRepositoryFactory(
      AppModule2 repositoryModule,
      Provider<CrystalsTransferTransactionsRepository> preferenceRepositoryProvider,
      Provider<ErrorsHandler> helperProvider) {
    return new FeedRepositoryFactory2(
        repositoryModule, preferenceRepositoryProvider, helperProvider);
  }
}
