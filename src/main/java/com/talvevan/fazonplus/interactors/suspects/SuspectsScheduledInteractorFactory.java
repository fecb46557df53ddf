package com.talvevan.fazonplus.interactors.suspects;

import com.talvevan.fazonplus.repositories.SuspectsRepository;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.xz;
import unnamed.zx;

/**
 * Builds a SuspectsCountInteractor; the two providers are kept and only read when an interactor is
 * created.
 */
public final class SuspectsScheduledInteractorFactory implements xz {
  private final zx<SuspectsRepository> suspectsRepositoryProvider;

  private final zx<RxSourceProvider> schedulerProvider;

  @Override
  public Object get() {
    return createInteractor();
  }

  public SuspectsScheduledInteractorFactory(zx<SuspectsRepository> suspectsRepositoryProvider, zx<RxSourceProvider> schedulerProvider) {  this.suspectsRepositoryProvider = suspectsRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Each call fetches both dependencies again and returns a new interactor.
   */
  public SuspectsCountInteractor createInteractor() {
    return new SuspectsCountInteractor(suspectsRepositoryProvider.get(), schedulerProvider.get());
  }

  public static xz<SuspectsCountInteractor> create(zx<SuspectsRepository> suspectsRepositoryProvider, zx<RxSourceProvider> schedulerProvider) {
    return new SuspectsScheduledInteractorFactory(suspectsRepositoryProvider, schedulerProvider);
  }
}
