/*
 * Builds a BuyBundleSlotsInteractor from four injected providers: the api, the Rx scheduler
 * source, the errors handler and the interceptor. The providers stay unresolved while the factory
 * exists, and nothing is built until get() runs.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResultInterceptor;
import unnamed.Factory;
import unnamed.Provider;

public final class AuthHealthCheckFactory implements Factory {
  private final Provider<Api> api;

  private final Provider<RxSourceProvider> rxScheduler;

  private final Provider<ErrorsHandler> helper;

  /**
   * The JsMethodResultInterceptor provider, passed as the interactor's last argument.
   */
  private final Provider<JsMethodResultInterceptor> healthChecker;

  public AuthHealthCheckFactory(Provider<Api> api, Provider<RxSourceProvider> rxScheduler,
      Provider<ErrorsHandler> helper, Provider<JsMethodResultInterceptor> healthChecker) {
    this.api = api;
    this.rxScheduler = rxScheduler;
    this.helper = helper;
    this.healthChecker = healthChecker;
  }

  @Override
  public BuyBundleSlotsInteractor get() {
    // Resolves each provider at call time and passes the values by position, so every call returns
    // a new interactor. If a provider throws, no interactor is returned.
    return new BuyBundleSlotsInteractor(api.get(), rxScheduler.get(), helper.get(), healthChecker.get());
  }

  /**
   * Static shorthand for the constructor; it resolves nothing.
   */
  public static Factory<BuyBundleSlotsInteractor> create(Provider<Api> api, 
      Provider<RxSourceProvider> rxScheduler, Provider<ErrorsHandler> helper,
      Provider<JsMethodResultInterceptor> healthChecker) {
    return new AuthHealthCheckFactory(api, rxScheduler, helper, healthChecker);
  }
}
