/*
 * Supplies an AccountRatingRepository from the module's createAccountRatingStorageFactory, checked
 * with Preconditions2.checkNotNull. It needs no provider, and each get() or provide() calls the
 * module again instead of keeping the first result.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.AccountRatingRepository;

import unnamed.Factory;
import unnamed.Preconditions2;

public final class CacheRepositoryFactory implements Factory {
  private final AppModule2 repositoryModule;

  public CacheRepositoryFactory(AppModule2 repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  public AccountRatingRepository provide() {
    return Preconditions2.checkNotNull(
        repositoryModule.createAccountRatingStorageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountRatingRepository> newCacheRepositoryFactory(
      AppModule2 repositoryModule) {
    return new CacheRepositoryFactory(repositoryModule);
  }
}
