/*
 * Builds a PunishDeceiversInteractorImpl from providers of the suspects repository, the coroutines
 * pools provider, the errors handler, the AppComponent and a StateStoreFactory. The providers are
 * stored unresolved; get() resolves them, and create() is a static shorthand for the constructor.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.di.AppComponent;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.SuspectsRepository;

import unnamed.CoroutinesPoolsProvider;
import unnamed.Factory;
import unnamed.Provider;

public final class SuspectsFlowFactory implements Factory {
  private final Provider<SuspectsRepository> suspectsRepository;

  private final Provider<CoroutinesPoolsProvider> sessionProvider;

  private final Provider<ErrorsHandler> helper;

  private final Provider<AppComponent> diProvider;

  /**
   * Provider of the StateStoreFactory, whose value is passed last to the interactor.
   */
  private final Provider<StateStoreFactory> rxScheduling;

  public SuspectsFlowFactory(Provider<SuspectsRepository> suspectsRepository,
      Provider<CoroutinesPoolsProvider> sessionProvider, Provider<ErrorsHandler> helper,
      Provider<AppComponent> diProvider, Provider<StateStoreFactory> rxScheduling) {
    this.suspectsRepository = suspectsRepository;
    this.sessionProvider = sessionProvider;
    this.helper = helper;
    this.diProvider = diProvider;
    this.rxScheduling = rxScheduling;
  }

  @Override
  public PunishDeceiversInteractorImpl get() {
    // Each call resolves all five providers and returns a new interactor, with the arguments in
    // this factory's constructor order.
    return new PunishDeceiversInteractorImpl(suspectsRepository.get(), sessionProvider.get(), helper.get(), diProvider.get(), rxScheduling.get());
  }

  /**
   * Creates the factory only; nothing is resolved.
   */
  public static Factory<PunishDeceiversInteractorImpl> create(
        Provider<SuspectsRepository> suspectsRepository, Provider<CoroutinesPoolsProvider> sessionProvider, 
        Provider<ErrorsHandler> helper, Provider<AppComponent> diProvider, 
        Provider<StateStoreFactory> rxScheduling) {
    return new SuspectsFlowFactory(suspectsRepository, sessionProvider, helper, diProvider, rxScheduling);
  }
}
