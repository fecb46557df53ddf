package com.talvevan.fazonplus.repositories.accounts;

import unnamed.xz;
import unnamed.zx;

/**
 * Every get() builds a fresh AccountsStorageImpl with the Boolean the provider returns at that
 * moment.
 */
public final class AccountsStorageFactory implements xz {
  private final zx<Boolean> provider;

  public AccountsStorageFactory(
      zx<Boolean> provider) {
    this.provider = provider;
  }

            public AccountsStorageImpl provide() {
          return new AccountsStorageImpl( provider.get());
        }

            @Override
            public Object get() {
    return provide();
  }

  public static xz<AccountsStorageImpl> create(
      zx<Boolean> provider) {
    return new AccountsStorageFactory(provider);
  }
}
