/*
 * Supplies the AccountsBundleStorage that the module's getAccountsBundleStorage returns, checked
 * with Preconditions2.checkNotNull. It depends on the module alone; get() forwards to provide(),
 * which asks the module again on each call.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.AccountsBundleStorage;

import unnamed.Factory;
import unnamed.Preconditions2;

public final class UserRepositoryFactory implements Factory {
  private final AppModule2 repositoryModule;

  public UserRepositoryFactory(AppModule2 repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  public AccountsBundleStorage provide() {
    return Preconditions2.checkNotNull(
        repositoryModule.getAccountsBundleStorage(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Typed wrapper returning Factory<AccountsBundleStorage>.
   */
  public static Factory<AccountsBundleStorage> newUserRepositoryFactory(
      AppModule2 repositoryModule) {
    return new UserRepositoryFactory(repositoryModule);
  }
}
