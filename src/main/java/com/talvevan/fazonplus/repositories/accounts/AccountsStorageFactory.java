/*
 * Builds an AccountsStorageImpl from the Boolean the provider returns. Each get or provide reads
 * the provider again and makes a new instance, and create wraps a provider in this factory.
 */
package com.talvevan.fazonplus.repositories.accounts;

import unnamed.Factory;
import unnamed.Provider;

public final class AccountsStorageFactory implements Factory {
  private final Provider<Boolean> provider;

  public AccountsStorageFactory(
      Provider<Boolean> provider) {
    this.provider = provider;
  }

            public AccountsStorageImpl provide() {
          return new AccountsStorageImpl( provider.get());
        }

            @Override
            public Object get() {
    return provide();
  }

  public static Factory<AccountsStorageImpl> create(
      Provider<Boolean> provider) {
    return new AccountsStorageFactory(provider);
  }
}
