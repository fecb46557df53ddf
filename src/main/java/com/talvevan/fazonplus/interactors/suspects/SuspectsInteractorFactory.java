/*
 * Builds a CheckSuspectsInteractorImpl from seven providers. One of them supplies a
 * SuspectsRefreshInteractor, which SuspectsFollowInteractorFactory in this package also builds.
 * The constructor and the static create method only store the providers, and each get or
 * createInteractor call asks every provider for a value again. get returns the interactor as a
 * plain Object, so callers using the raw Factory type must cast it.
 */
package com.talvevan.fazonplus.interactors.suspects;

import com.talvevan.fazonplus.di.AppComponent;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.interactors.StateStoreFactory;
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository;
import com.talvevan.fazonplus.repositories.SuspectsRepository;

import unnamed.CoroutinesPoolsProvider;
import unnamed.Factory;
import unnamed.Provider;

public final class SuspectsInteractorFactory implements Factory {
  /**
   * Supplies the CoroutinesPoolsProvider, which is passed as the interactor's first argument.
   */
  private final Provider<CoroutinesPoolsProvider> userProvider;

  private final Provider<SuspectsRepository> suspectsRepositoryProvider;

  private final Provider<ClientAppPropertiesRepository> profileRepositoryProvider;

  /**
   * Supplies the ErrorsHandler, which is passed fourth.
   */
  private final Provider<ErrorsHandler> appHelperProvider;

  /**
   * Supplies the SuspectsRefreshInteractor that the built interactor receives, passed fifth.
   */
  private final Provider<SuspectsRefreshInteractor> followInteractorProvider;

  private final Provider<AppComponent> appComponentProvider;

  /**
   * Supplies the StateStoreFactory, which is passed last.
   */
  private final Provider<StateStoreFactory> profileInteractorProvider;

  @Override
  public Object get() {
    return createInteractor();
  }

  public SuspectsInteractorFactory(Provider<CoroutinesPoolsProvider> userProvider, Provider<SuspectsRepository> suspectsRepositoryProvider, Provider<ClientAppPropertiesRepository> profileRepositoryProvider, Provider<ErrorsHandler> appHelperProvider, Provider<SuspectsRefreshInteractor> followInteractorProvider, Provider<AppComponent> appComponentProvider, Provider<StateStoreFactory> profileInteractorProvider) {  this.userProvider = userProvider;
    this.suspectsRepositoryProvider = suspectsRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.appHelperProvider = appHelperProvider;
    this.followInteractorProvider = followInteractorProvider;
    this.appComponentProvider = appComponentProvider;
    this.profileInteractorProvider = profileInteractorProvider;
  }

  public CheckSuspectsInteractorImpl createInteractor() {
    // The arguments are resolved left to right in the exact order the CheckSuspectsInteractorImpl
    // constructor expects: pools, suspects repository, properties repository, errors handler,
    // refresh interactor, app component, state store factory. Swapping two providers of the same
    // type would compile but would wire the wrong dependency.
    return new CheckSuspectsInteractorImpl(userProvider.get(), suspectsRepositoryProvider.get(), profileRepositoryProvider.get(), appHelperProvider.get(), followInteractorProvider.get(), appComponentProvider.get(), profileInteractorProvider.get());
  }

  public static Factory<CheckSuspectsInteractorImpl> create(Provider<CoroutinesPoolsProvider> userProvider, Provider<SuspectsRepository> suspectsRepositoryProvider, Provider<ClientAppPropertiesRepository> profileRepositoryProvider, Provider<ErrorsHandler> appHelperProvider, Provider<SuspectsRefreshInteractor> followInteractorProvider, Provider<AppComponent> appComponentProvider, Provider<StateStoreFactory> profileInteractorProvider) {
    return new SuspectsInteractorFactory(userProvider, suspectsRepositoryProvider, profileRepositoryProvider, appHelperProvider, followInteractorProvider, appComponentProvider, profileInteractorProvider);
  }
}
