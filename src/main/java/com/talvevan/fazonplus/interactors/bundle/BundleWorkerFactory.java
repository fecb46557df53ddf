/*
 * Builds AccountSwitchInteractor objects from five providers: the accounts repository, an auth
 * callback, an errors handler, the app dependency component and an activity router. The static
 * create only stores the providers, so nothing is resolved until get or the no-argument create
 * runs. Every such call queries all five providers again.
 */
package com.talvevan.fazonplus.interactors.bundle;

import com.talvevan.fazonplus.android.ActivityRouter;
import com.talvevan.fazonplus.di.AppDependencies;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.managers.AuthCallback;
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository;

import unnamed.Factory;
import unnamed.Provider;

public final class BundleWorkerFactory implements Factory {
  private final Provider<AccountsRepository> accountsRepository;

  private final Provider<AuthCallback> manager;

  private final Provider<ErrorsHandler> helper;

  private final Provider<AppDependencies> component;

  private final Provider<ActivityRouter> router;

  /**
   * Untyped Factory entry point that delegates to create, so no interactor is cached between
   * calls.
   */
  @Override
  public Object get() {
    return create();
  }

  public BundleWorkerFactory(
      Provider<AccountsRepository> accountsRepository,
      Provider<AuthCallback> manager,
      Provider<ErrorsHandler> helper,
      Provider<AppDependencies> component,
      Provider<ActivityRouter> router) {
    this.accountsRepository = accountsRepository;
    this.manager = manager;
    this.helper = helper;
    this.component = component;
    this.router = router;
  }

  /**
   * Passes the resolved values by position, so this order must match the AccountSwitchInteractor
   * constructor.
   */
  public AccountSwitchInteractor create() {
    return new AccountSwitchInteractor(accountsRepository.get(), manager.get(), helper.get(), component.get(), router.get());
  }

  /**
   * Static overload that wiring code uses to get the factory without building an interactor yet.
   */
  public static Factory<AccountSwitchInteractor> create(
      Provider<AccountsRepository> accountsRepository,
      Provider<AuthCallback> manager,
      Provider<ErrorsHandler> helper,
      Provider<AppDependencies> component,
      Provider<ActivityRouter> router) {
    return new BundleWorkerFactory(accountsRepository, manager, helper, component, router);
  }
}
