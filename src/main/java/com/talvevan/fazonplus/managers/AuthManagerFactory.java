package com.talvevan.fazonplus.managers;

import com.talvevan.fazonplus.di.AppDependencies;
import com.talvevan.fazonplus.interactors.DropAllDataInteractor;
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider;
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository;

import unnamed.xz;
import unnamed.zx;

/**
 * Each get() builds a new AccountsManagerImpl, so no manager instance is cached or shared between
 * callers.
 */
public final class AuthManagerFactory implements xz<AccountsManagerImpl> {
  private final zx<AccountsRepository> accountsRepository;

  private final zx<AccountsBundleRepositoryProvider> profileRepository;

  private final zx<DropAllDataInteractor> authInteractor;

  private final zx<AppDependencies> appSchedulers;

  public AccountsManagerImpl build() {
    // Argument order must follow the AccountsManagerImpl constructor; all four get() calls run
    // again on every build.
    return new AccountsManagerImpl(accountsRepository.get(), profileRepository.get(), authInteractor.get(), appSchedulers.get());
  }

  public AuthManagerFactory(zx<AccountsRepository> accountsRepositoryProvider, zx<AccountsBundleRepositoryProvider> profileRepositoryProvider, zx<DropAllDataInteractor> authInteractorProvider, zx<AppDependencies> appSchedulersProvider) {
    this.accountsRepository = accountsRepositoryProvider;
    this.profileRepository = profileRepositoryProvider;
    this.authInteractor = authInteractorProvider;
    this.appSchedulers = appSchedulersProvider;
  }

  /**
   * Each call wraps the given arguments in a new factory, unlike the argument-free factories that
   * return one shared instance.
   */
  public static xz<AccountsManagerImpl> create(zx<AccountsRepository> accountsRepositoryProvider, zx<AccountsBundleRepositoryProvider> profileRepositoryProvider, zx<DropAllDataInteractor> authInteractorProvider, zx<AppDependencies> appSchedulersProvider) {
    return new AuthManagerFactory(accountsRepositoryProvider, profileRepositoryProvider, authInteractorProvider, appSchedulersProvider);
  }

  @Override
  public AccountsManagerImpl get() {
    return build();
  }
}
