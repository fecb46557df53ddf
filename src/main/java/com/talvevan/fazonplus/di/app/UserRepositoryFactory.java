package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.AccountsBundleStorage;

import unnamed.xz;
import unnamed.ya;

/**
 * Supplies AccountsBundleStorage from getAccountsBundleStorage. AppComponent exposes it as
 * getSessionRepository.
 */
public final class UserRepositoryFactory implements xz {
  private final AppModule2 repositoryModule;

  public UserRepositoryFactory(AppModule2 repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Looked up from the module on every call.
   */
  public AccountsBundleStorage provide() {
    return ya.a(
        repositoryModule.getAccountsBundleStorage(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static xz<AccountsBundleStorage> newUserRepositoryFactory(
      AppModule2 repositoryModule) {
    return new UserRepositoryFactory(repositoryModule);
  }
}
