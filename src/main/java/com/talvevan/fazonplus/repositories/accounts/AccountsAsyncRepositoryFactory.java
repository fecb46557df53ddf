package com.talvevan.fazonplus.repositories.accounts;

import unnamed.xz;
import unnamed.zx;

/**
 * Every get() builds a new AccountRepositoryImpl around the async repository; nothing is cached
 * here, so any scoping is the caller's job.
 */
public final class AccountsAsyncRepositoryFactory implements xz {
    private final zx<AccountsAsyncRepository> provider;

    public AccountsAsyncRepositoryFactory(zx<AccountsAsyncRepository> provider) {
        this.provider = provider;}

            @Override
            public Object get() {
                    return provide();
        }

            public AccountRepositoryImpl provide() {
                    return new AccountRepositoryImpl(provider.get());
        }

            public static xz<AccountRepositoryImpl> create(zx<AccountsAsyncRepository> provider) {
        return new AccountsAsyncRepositoryFactory(provider);
  }}
