/*
 * Builds CreateBundleInteractor objects for dependency injection from four providers: a scheduler
 * source, the Api, the accounts-bundle repository and an errors handler. The static create only
 * wraps those providers in a factory. Each later get or no-argument create asks every provider
 * again and passes the results to the interactor constructor in a fixed order.
 */
package com.talvevan.fazonplus.interactors.bundle;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.AccountsBundleRepository;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

public final class BundleInteractorFactory implements Factory {
  private final Provider<RxSourceProvider> schedulerProvider;

  private final Provider<Api> api;

  private final Provider<AccountsBundleRepository> repository;

  private final Provider<ErrorsHandler> helper;

  /**
   * Untyped entry point from Factory that just delegates to create, so each call yields a new
   * interactor.
   */
  @Override
  public Object get() {
    return create();
  }

  public BundleInteractorFactory(
      Provider<RxSourceProvider> schedulerProvider,
      Provider<Api> api,
      Provider<AccountsBundleRepository> repository,
      Provider<ErrorsHandler> helper) {
    this.schedulerProvider = schedulerProvider;
    this.api = api;
    this.repository = repository;
    this.helper = helper;
  }

  /**
   * Arguments must stay in the interactor constructor's order: scheduler source, Api, repository,
   * errors handler.
   */
  public CreateBundleInteractor create() {
    return new CreateBundleInteractor(schedulerProvider.get(), api.get(), repository.get(), helper.get());
  }

  public static Factory<CreateBundleInteractor> create(
      Provider<RxSourceProvider> schedulerProvider,
      Provider<Api> api,
      Provider<AccountsBundleRepository> repository,
      Provider<ErrorsHandler> helper) {
    return new BundleInteractorFactory(schedulerProvider, api, repository, helper);
  }
}
