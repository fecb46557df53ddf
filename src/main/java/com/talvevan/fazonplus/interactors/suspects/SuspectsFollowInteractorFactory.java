package com.talvevan.fazonplus.interactors.suspects;

import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository;
import com.talvevan.fazonplus.repositories.SuspectsRepository;

import unnamed.xz;
import unnamed.zx;

/**
 * Builds a SuspectsRefreshInteractor; both providers are kept and only read when an interactor is
 * created.
 */
public final class SuspectsFollowInteractorFactory implements xz {
  private final zx<SuspectsRepository> suspectsRepositoryProvider;

  private final zx<ClientAppPropertiesRepository> profileRepositoryProvider;

  @Override
  public Object get() {
    return createInteractor();
  }

  public SuspectsFollowInteractorFactory(zx<SuspectsRepository> suspectsRepositoryProvider, zx<ClientAppPropertiesRepository> profileRepositoryProvider) {  this.suspectsRepositoryProvider = suspectsRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  /**
   * Each call fetches both dependencies again and returns a new interactor, in constructor order.
   */
  public SuspectsRefreshInteractor createInteractor() {
    return new SuspectsRefreshInteractor(suspectsRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static xz<SuspectsRefreshInteractor> create(zx<SuspectsRepository> suspectsRepositoryProvider, zx<ClientAppPropertiesRepository> profileRepositoryProvider) {
    return new SuspectsFollowInteractorFactory(suspectsRepositoryProvider, profileRepositoryProvider);
  }
}
