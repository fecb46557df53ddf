/*
 * Builds a SuspectsSyncInteractor from three providers. The constructor and the static create
 * method only store the providers, and nothing is resolved until get or createInteractor runs. get
 * returns the interactor as a plain Object, so a caller holding the raw Factory type must cast it.
 */
package com.talvevan.fazonplus.interactors.suspects;

import com.talvevan.fazonplus.di.AppComponent;
import com.talvevan.fazonplus.repositories.SuspectsRepository;

import unnamed.CoroutinesPoolsProvider;
import unnamed.Factory;
import unnamed.Provider;

public final class SuspectsCheckInteractorFactory implements Factory {
  private final Provider<SuspectsRepository> suspectsRepositoryProvider;

  /**
   * Supplies the CoroutinesPoolsProvider, which is passed as the interactor's second constructor
   * argument.
   */
  private final Provider<CoroutinesPoolsProvider> oldRepositoryProvider;

  private final Provider<AppComponent> componentProvider;

  @Override
  public Object get() {
    return createInteractor();
  }

  public SuspectsCheckInteractorFactory(Provider<SuspectsRepository> suspectsRepositoryProvider, Provider<CoroutinesPoolsProvider> oldRepositoryProvider, Provider<AppComponent> componentProvider) {  this.suspectsRepositoryProvider = suspectsRepositoryProvider;
    this.oldRepositoryProvider = oldRepositoryProvider;
    this.componentProvider = componentProvider;
  }

  public SuspectsSyncInteractor createInteractor() {
    // Calls each provider again on every request, so whether two calls share dependencies or
    // instances depends on those providers.
    return new SuspectsSyncInteractor(suspectsRepositoryProvider.get(), oldRepositoryProvider.get(), componentProvider.get());
  }

  public static Factory<SuspectsSyncInteractor> create(Provider<SuspectsRepository> suspectsRepositoryProvider, Provider<CoroutinesPoolsProvider> oldRepositoryProvider, Provider<AppComponent> componentProvider) {
    return new SuspectsCheckInteractorFactory(suspectsRepositoryProvider, oldRepositoryProvider, componentProvider);
  }
}
