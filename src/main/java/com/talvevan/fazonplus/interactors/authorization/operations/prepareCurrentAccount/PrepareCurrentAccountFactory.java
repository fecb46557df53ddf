/*
 * Builds CurrentAccountPreparer instances from an AccountsRepository provider and an
 * AppDependencies provider. Both providers are stored untouched and are queried only when get() or
 * newCurrentAccountPreparer() runs, once each per build. provideFactory wraps them in a new
 * factory typed as Factory<CurrentAccountPreparer>.
 */
package com.talvevan.fazonplus.interactors.authorization.operations.prepareCurrentAccount;

import com.talvevan.fazonplus.di.AppDependencies;
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository;

import unnamed.Factory;
import unnamed.Provider;

/**
 * Raw Factory, so get() returns Object and delegates to the typed builder.
 */
public final class PrepareCurrentAccountFactory implements Factory {

    private final Provider<AccountsRepository> accountsRepository;

    private final Provider<AppDependencies> dependencyContainer;

    public PrepareCurrentAccountFactory(Provider<AccountsRepository> accountsRepository, Provider<AppDependencies> dependencyContainer) {
        this.accountsRepository = accountsRepository;
        this.dependencyContainer = dependencyContainer;
    }

    @Override
    public Object get() {
        return newCurrentAccountPreparer();
    }

    public static Factory<CurrentAccountPreparer> provideFactory(Provider<AccountsRepository> accountsRepository, Provider<AppDependencies> dependencyContainer) {
        return new PrepareCurrentAccountFactory(accountsRepository, dependencyContainer);
    }

    public CurrentAccountPreparer newCurrentAccountPreparer() {
        return new CurrentAccountPreparer(accountsRepository.get(), dependencyContainer.get());
    }
}
