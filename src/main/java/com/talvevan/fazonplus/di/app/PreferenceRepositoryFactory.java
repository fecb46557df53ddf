/*
 * Supplies a CrystalsTransferTransactionsRepository from the module's
 * createCrystalsTransferStorageFactory, checked with Preconditions2.checkNotNull. It takes no
 * providers; only the module is needed, and provide() calls into it on every request rather than
 * remembering a result.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.CrystalsTransferTransactionsRepository;

import unnamed.Factory;
import unnamed.Preconditions2;

public final class PreferenceRepositoryFactory
    implements Factory {
  private final AppModule2 repositoryModule;

  public PreferenceRepositoryFactory(AppModule2 repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  public CrystalsTransferTransactionsRepository provide() {
    return Preconditions2.checkNotNull(
        repositoryModule.createCrystalsTransferStorageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CrystalsTransferTransactionsRepository> newPreferenceRepositoryFactory(
      AppModule2 repositoryModule) {
    return new PreferenceRepositoryFactory(repositoryModule);
  }
}
