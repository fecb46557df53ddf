/*
 * Builds a SuspectsInteractor from providers of the AppComponent, the suspects repository, the
 * coroutines pools provider, the errors handler and a StateStoreFactory. SuspectsFlowFactory takes
 * the same five dependencies, but here the AppComponent comes first.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.di.AppComponent;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.SuspectsRepository;

import unnamed.CoroutinesPoolsProvider;
import unnamed.Factory;
import unnamed.Provider;

public final class SuspectsInteractorFactory implements Factory {
  private final Provider<AppComponent> diProvider;

  private final Provider<SuspectsRepository> suspectsRepository;

  private final Provider<CoroutinesPoolsProvider> sessionProvider;

  private final Provider<ErrorsHandler> helper;

  /**
   * Provider of the StateStoreFactory, whose value is passed last.
   */
  private final Provider<StateStoreFactory> rxScheduling;

  public SuspectsInteractorFactory(
      Provider<AppComponent> diProvider,
      Provider<SuspectsRepository> suspectsRepository,
      Provider<CoroutinesPoolsProvider> sessionProvider,
      Provider<ErrorsHandler> helper,
      Provider<StateStoreFactory> rxScheduling
    ) {
    this.diProvider = diProvider;
    this.suspectsRepository = suspectsRepository;
    this.sessionProvider = sessionProvider;
    this.helper = helper;
    this.rxScheduling = rxScheduling;
  }

  @Override
  public SuspectsInteractor get() {
    // Each call resolves all five providers anew and returns a new interactor, with the
    // AppComponent as the first argument.
    return new SuspectsInteractor(diProvider.get(), suspectsRepository.get(), sessionProvider.get(), helper.get(), rxScheduling.get());
  }

  /**
   * Static shorthand for the constructor, taking the same argument order.
   */
  public static Factory<SuspectsInteractor> create(
      Provider<AppComponent> diProvider,
      Provider<SuspectsRepository> suspectsRepository,
      Provider<CoroutinesPoolsProvider> sessionProvider,
      Provider<ErrorsHandler> helper,
      Provider<StateStoreFactory> rxScheduling
    ) {
    return new SuspectsInteractorFactory(diProvider, suspectsRepository, sessionProvider, helper, rxScheduling);
  }
}
