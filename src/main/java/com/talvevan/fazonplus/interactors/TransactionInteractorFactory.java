/*
 * Builds a RedeemGiftCodeInteractor from seven providers: a StateStoreFactory, the coroutines
 * pools provider, the api, the errors handler, the Rx scheduler source, a JsMethodResultCallback
 * and the AppComponent. The constructor and create() only store them; get() resolves all seven and
 * passes them by position.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.api.JsMethodResultCallback;
import com.talvevan.fazonplus.di.AppComponent;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.CoroutinesPoolsProvider;
import unnamed.Factory;
import unnamed.Provider;

public final class TransactionInteractorFactory implements Factory {
  /**
   * Provider of the StateStoreFactory, whose value is passed first to the interactor.
   */
  private final Provider<StateStoreFactory> rxSchedulingProvider;

  private final Provider<CoroutinesPoolsProvider> sessionProvider;

  private final Provider<Api> api;

  private final Provider<ErrorsHandler> helper;

  private final Provider<RxSourceProvider> rxScheduler;

  /**
   * Provider of the JsMethodResultCallback, whose value is passed sixth, ahead of the
   * AppComponent.
   */
  private final Provider<JsMethodResultCallback> apiProvider;

  private final Provider<AppComponent> diProvider;

  public TransactionInteractorFactory(Provider<StateStoreFactory> rxSchedulingProvider,
      Provider<CoroutinesPoolsProvider> sessionProvider, Provider<Api> api,
      Provider<ErrorsHandler> helper, Provider<RxSourceProvider> rxScheduler,
      Provider<JsMethodResultCallback> apiProvider, Provider<AppComponent> diProvider) {
    this.rxSchedulingProvider = rxSchedulingProvider;
    this.sessionProvider = sessionProvider;
    this.api = api;
    this.helper = helper;
    this.rxScheduler = rxScheduler;
    this.apiProvider = apiProvider;
    this.diProvider = diProvider;
  }

  @Override
  public RedeemGiftCodeInteractor get() {
    // Each call resolves every provider again, so each get() returns a new interactor. If a
    // provider throws, nothing is returned.
    return new RedeemGiftCodeInteractor(rxSchedulingProvider.get(), sessionProvider.get(), api.get(), helper.get(), rxScheduler.get(), apiProvider.get(), diProvider.get());
  }

  /**
   * Static shorthand for the constructor; it resolves nothing.
   */
  public static Factory<RedeemGiftCodeInteractor> create(
      Provider<StateStoreFactory> rxSchedulingProvider,
      Provider<CoroutinesPoolsProvider> sessionProvider,
      Provider<Api> api,
      Provider<ErrorsHandler> helper,
      Provider<RxSourceProvider> rxScheduler,
      Provider<JsMethodResultCallback> apiProvider,
      Provider<AppComponent> diProvider
  ) {
    return new TransactionInteractorFactory(rxSchedulingProvider, sessionProvider, api, helper, rxScheduler, apiProvider, diProvider);
  }
}
