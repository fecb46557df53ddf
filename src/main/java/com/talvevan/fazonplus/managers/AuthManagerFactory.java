/*
 * Injection factory that builds an AccountsManagerImpl from four providers: the accounts
 * repository, the bundle repository provider, the data-dropping interactor and the app
 * dependencies. Each get or build call asks every provider for an instance and passes them to the
 * constructor in that fixed order. Every call therefore yields a new AccountsManagerImpl, and
 * whether its parts are shared depends only on what the providers return. The static create method
 * is an alternative to the constructor and takes the same argument order.
 */
package com.talvevan.fazonplus.managers;

import com.talvevan.fazonplus.di.AppDependencies;
import com.talvevan.fazonplus.interactors.DropAllDataInteractor;
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider;
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository;

import unnamed.Factory;
import unnamed.Provider;

public final class AuthManagerFactory implements Factory<AccountsManagerImpl> {
  private final Provider<AccountsRepository> accountsRepository;

  private final Provider<AccountsBundleRepositoryProvider> profileRepository;

  private final Provider<DropAllDataInteractor> authInteractor;

  private final Provider<AppDependencies> appSchedulers;

  /**
   * Resolves all four providers at call time, not when the factory is constructed.
   */
  public AccountsManagerImpl build() {
    return new AccountsManagerImpl(accountsRepository.get(), profileRepository.get(), authInteractor.get(), appSchedulers.get());
  }

  public AuthManagerFactory(Provider<AccountsRepository> accountsRepositoryProvider, Provider<AccountsBundleRepositoryProvider> profileRepositoryProvider, Provider<DropAllDataInteractor> authInteractorProvider, Provider<AppDependencies> appSchedulersProvider) {
    this.accountsRepository = accountsRepositoryProvider;
    this.profileRepository = profileRepositoryProvider;
    this.authInteractor = authInteractorProvider;
    this.appSchedulers = appSchedulersProvider;
  }

  public static Factory<AccountsManagerImpl> create(Provider<AccountsRepository> accountsRepositoryProvider, Provider<AccountsBundleRepositoryProvider> profileRepositoryProvider, Provider<DropAllDataInteractor> authInteractorProvider, Provider<AppDependencies> appSchedulersProvider) {
    return new AuthManagerFactory(accountsRepositoryProvider, profileRepositoryProvider, authInteractorProvider, appSchedulersProvider);
  }

  @Override
  public AccountsManagerImpl get() {
    return build();
  }
}
