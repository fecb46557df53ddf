/*
 * Wraps an AccountsAsyncRepository in an AccountRepositoryImpl. Both get and provide call
 * provider.get() again and build a new AccountRepositoryImpl around the result, and the static
 * create is the way to obtain such a factory for a provider.
 */
package com.talvevan.fazonplus.repositories.accounts;

import unnamed.Factory;
import unnamed.Provider;

public final class AccountsAsyncRepositoryFactory implements Factory {
    private final Provider<AccountsAsyncRepository> provider;

    public AccountsAsyncRepositoryFactory(Provider<AccountsAsyncRepository> provider) {
        this.provider = provider;}

            @Override
            public Object get() {
                    return provide();
        }

            public AccountRepositoryImpl provide() {
                    return new AccountRepositoryImpl(provider.get());
        }

            public static Factory<AccountRepositoryImpl> create(Provider<AccountsAsyncRepository> provider) {
        return new AccountsAsyncRepositoryFactory(provider);
  }}
