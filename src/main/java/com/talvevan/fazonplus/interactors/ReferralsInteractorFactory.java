/*
 * Builds a ReferralsInteractorImpl from providers of the Rx scheduler source, the api, the
 * coroutines pools provider, the referrals DAO, the errors handler and the AppComponent. Nothing
 * is resolved until get(), and create() is a static shorthand for the constructor.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.di.AppComponent;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.storages.referrals.ReferralsDao;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.CoroutinesPoolsProvider;
import unnamed.Factory;
import unnamed.Provider;

public final class ReferralsInteractorFactory implements Factory {
  private final Provider<RxSourceProvider> rxScheduler;

  private final Provider<Api> api;

  /**
   * Provider of the CoroutinesPoolsProvider, whose value is passed third to the interactor.
   */
  private final Provider<CoroutinesPoolsProvider> sessionProvider;

  private final Provider<ReferralsDao> referralsStorage;

  private final Provider<ErrorsHandler> helper;

  /**
   * Provider of the AppComponent, whose value is passed last.
   */
  private final Provider<AppComponent> diProvider;

  public ReferralsInteractorFactory(Provider<RxSourceProvider> rxScheduler, Provider<Api> api,
      Provider<CoroutinesPoolsProvider> sessionProvider,
      Provider<ReferralsDao> referralsStorage, Provider<ErrorsHandler> helper,
      Provider<AppComponent> diProvider) {
    this.rxScheduler = rxScheduler;
    this.api = api;
    this.sessionProvider = sessionProvider;
    this.referralsStorage = referralsStorage;
    this.helper = helper;
    this.diProvider = diProvider;
  }

  @Override
  public ReferralsInteractorImpl get() {
    // Each call resolves all six providers in the constructor's order and returns a new
    // interactor.
    return new ReferralsInteractorImpl(rxScheduler.get(), api.get(), sessionProvider.get(), referralsStorage.get(), helper.get(), diProvider.get());
  }

  /**
   * Returns the factory typed as Factory<ReferralsInteractorImpl>, resolving nothing.
   */
  public static Factory<ReferralsInteractorImpl> create(
      Provider<RxSourceProvider> rxScheduler,
      Provider<Api> api,
      Provider<CoroutinesPoolsProvider> sessionProvider,
      Provider<ReferralsDao> referralsStorage,
      Provider<ErrorsHandler> helper,
      Provider<AppComponent> diProvider
    ) {
    return new ReferralsInteractorFactory(rxScheduler, api, sessionProvider, referralsStorage, helper, diProvider);
  }
}
