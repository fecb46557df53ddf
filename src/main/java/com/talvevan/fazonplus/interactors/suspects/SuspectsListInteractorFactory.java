package com.talvevan.fazonplus.interactors.suspects;

import com.talvevan.fazonplus.repositories.SuspectsRepository;

import unnamed.xz;
import unnamed.zx;

/**
 * Builds a SuspectListInteractor from a single repository provider, read only on creation.
 */
public final class SuspectsListInteractorFactory implements xz {
  private final zx<SuspectsRepository> suspectsRepositoryProvider;

  @Override
  public Object get() {
    return createInteractor();
  }

  public SuspectsListInteractorFactory(zx<SuspectsRepository> suspectsRepositoryProvider) {  this.suspectsRepositoryProvider = suspectsRepositoryProvider;
  }

  /**
   * Each call returns a new interactor with a freshly fetched repository.
   */
  public SuspectListInteractor createInteractor() {
    return new SuspectListInteractor(suspectsRepositoryProvider.get());
  }

  public static xz<SuspectListInteractor> create(zx<SuspectsRepository> suspectsRepositoryProvider) {
    return new SuspectsListInteractorFactory(suspectsRepositoryProvider);
  }
}
