/*
 * Builds a SuspectListInteractor from one SuspectsRepository provider. It resolves that provider
 * again on each get or createInteractor call, and get returns the result as a plain Object.
 */
package com.talvevan.fazonplus.interactors.suspects;

import com.talvevan.fazonplus.repositories.SuspectsRepository;

import unnamed.Factory;
import unnamed.Provider;

public final class SuspectsListInteractorFactory implements Factory {
  private final Provider<SuspectsRepository> suspectsRepositoryProvider;

  @Override
  public Object get() {
    return createInteractor();
  }

  public SuspectsListInteractorFactory(Provider<SuspectsRepository> suspectsRepositoryProvider) {  this.suspectsRepositoryProvider = suspectsRepositoryProvider;
  }

  public SuspectListInteractor createInteractor() {
    // The repository is fetched at call time, not at construction, so the provider decides whether
    // instances are shared.
    return new SuspectListInteractor(suspectsRepositoryProvider.get());
  }

  public static Factory<SuspectListInteractor> create(Provider<SuspectsRepository> suspectsRepositoryProvider) {
    return new SuspectsListInteractorFactory(suspectsRepositoryProvider);
  }
}
