/*
 * Builds a SuspectsCountInteractor from a SuspectsRepository provider and an RxSourceProvider
 * provider. Construction and create only store them, and each get or createInteractor call
 * resolves both providers again. get returns the interactor as a plain Object.
 */
package com.talvevan.fazonplus.interactors.suspects;

import com.talvevan.fazonplus.repositories.SuspectsRepository;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

public final class SuspectsScheduledInteractorFactory implements Factory {
  private final Provider<SuspectsRepository> suspectsRepositoryProvider;

  /**
   * Supplies the RxSourceProvider, which is passed as the interactor's second argument.
   */
  private final Provider<RxSourceProvider> schedulerProvider;

  @Override
  public Object get() {
    return createInteractor();
  }

  public SuspectsScheduledInteractorFactory(Provider<SuspectsRepository> suspectsRepositoryProvider, Provider<RxSourceProvider> schedulerProvider) {  this.suspectsRepositoryProvider = suspectsRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public SuspectsCountInteractor createInteractor() {
    // The repository is passed first and the Rx source provider second, in the constructor's
    // order.
    return new SuspectsCountInteractor(suspectsRepositoryProvider.get(), schedulerProvider.get());
  }

  public static Factory<SuspectsCountInteractor> create(Provider<SuspectsRepository> suspectsRepositoryProvider, Provider<RxSourceProvider> schedulerProvider) {
    return new SuspectsScheduledInteractorFactory(suspectsRepositoryProvider, schedulerProvider);
  }
}
