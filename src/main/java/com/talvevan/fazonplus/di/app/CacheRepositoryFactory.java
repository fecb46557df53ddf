package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.AccountRatingRepository;

import unnamed.xz;
import unnamed.ya;

/**
 * Supplies AccountRatingRepository from createAccountRatingStorageFactory. AppComponent exposes it
 * as getCacheRepository.
 */
public final class CacheRepositoryFactory implements xz {
  private final AppModule2 repositoryModule;

  public CacheRepositoryFactory(AppModule2 repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Each call reaches the module; no result is retained.
   */
  public AccountRatingRepository provide() {
    return ya.a(
        repositoryModule.createAccountRatingStorageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static xz<AccountRatingRepository> newCacheRepositoryFactory(
      AppModule2 repositoryModule) {
    return new CacheRepositoryFactory(repositoryModule);
  }
}
