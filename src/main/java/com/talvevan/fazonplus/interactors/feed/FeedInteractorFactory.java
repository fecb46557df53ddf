/*
 * Builds FeedMessageInteractor objects from three providers: a scheduler source, the Api and an
 * errors handler. The static create wraps the providers in a factory. Every get or no-argument
 * create resolves them again, so each call produces a separate interactor.
 */
package com.talvevan.fazonplus.interactors.feed;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

public final class FeedInteractorFactory implements Factory {
  private final Provider<RxSourceProvider> schedulerProvider;

  private final Provider<Api> api;

  private final Provider<ErrorsHandler> helper;

  @Override
  public Object get() {
    return create();
  }

  public FeedInteractorFactory(Provider<RxSourceProvider> schedulerProvider, Provider<Api> api,
      Provider<ErrorsHandler> helper) {
    this.schedulerProvider = schedulerProvider;
    this.api = api;
    this.helper = helper;
  }

  /**
   * Passes the scheduler source, Api and errors handler in that order, matching the interactor
   * constructor.
   */
  public FeedMessageInteractor create() {
    return new FeedMessageInteractor(schedulerProvider.get(), api.get(), helper.get());
  }

  public static Factory<FeedMessageInteractor> create(
      Provider<RxSourceProvider> schedulerProvider,
      Provider<Api> api,
      Provider<ErrorsHandler> helper) {
    return new FeedInteractorFactory(schedulerProvider, api, helper);
  }
}
