/*
 * Builds a new AccountRepository from the AccountInfo provider on every get or provideInstance
 * call, keeping no built instance; the static create method only wraps the constructor.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.model.account.AccountInfo;

import unnamed.Factory;
import unnamed.Provider;

public final class AccountRepositoryFactory implements Factory {
  public AccountRepositoryFactory(Provider<AccountInfo> accountInfoProvider) {
    this.accountInfoProvider = accountInfoProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public AccountRepository provideInstance() {
    // The provider is read at each call, so each repository gets whatever AccountInfo the provider
    // returns at that moment.
    return new AccountRepository(accountInfoProvider.get());
  }

  private final Provider<AccountInfo> accountInfoProvider;

  public static Factory<AccountRepository> create(Provider<AccountInfo> accountInfoProvider) {
    return new AccountRepositoryFactory(accountInfoProvider);
  }
}
