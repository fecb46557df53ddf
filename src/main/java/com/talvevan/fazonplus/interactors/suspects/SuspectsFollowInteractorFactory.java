/*
 * Builds a SuspectsRefreshInteractor from a SuspectsRepository provider and a
 * ClientAppPropertiesRepository provider. Construction and create only store the providers. Each
 * get or createInteractor call resolves both providers again and builds the interactor from them.
 * get returns the interactor as a plain Object.
 */
package com.talvevan.fazonplus.interactors.suspects;

import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository;
import com.talvevan.fazonplus.repositories.SuspectsRepository;

import unnamed.Factory;
import unnamed.Provider;

public final class SuspectsFollowInteractorFactory implements Factory {
  private final Provider<SuspectsRepository> suspectsRepositoryProvider;

  /**
   * Supplies the ClientAppPropertiesRepository, which is passed as the interactor's second
   * argument.
   */
  private final Provider<ClientAppPropertiesRepository> profileRepositoryProvider;

  @Override
  public Object get() {
    return createInteractor();
  }

  public SuspectsFollowInteractorFactory(Provider<SuspectsRepository> suspectsRepositoryProvider, Provider<ClientAppPropertiesRepository> profileRepositoryProvider) {  this.suspectsRepositoryProvider = suspectsRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  public SuspectsRefreshInteractor createInteractor() {
    // The repository goes first and the properties repository second, matching the interactor's
    // constructor order.
    return new SuspectsRefreshInteractor(suspectsRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static Factory<SuspectsRefreshInteractor> create(Provider<SuspectsRepository> suspectsRepositoryProvider, Provider<ClientAppPropertiesRepository> profileRepositoryProvider) {
    return new SuspectsFollowInteractorFactory(suspectsRepositoryProvider, profileRepositoryProvider);
  }
}
