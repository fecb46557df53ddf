/*
 * Builds an ApiFactory from four injected providers. Each call to get or newPresenter asks every
 * provider for its current value and passes the four results to the ApiFactory constructor in a
 * fixed order. The static create method is the usual entry point for wiring code that only holds
 * Provider instances.
 */
package com.talvevan.fazonplus.factories;

import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;
import com.talvevan.fazonplus.api.InterceptorProvider;
import com.talvevan.fazonplus.gainersettings.GainingService;
import com.talvevan.fazonplus.repositories.AppConfigsRepository;

import unnamed.Factory;
import unnamed.Provider;

public final class PresenterFactory implements Factory {

  /**
   * Supplies the GainingService, the first ApiFactory constructor argument.
   */
  private final Provider<GainingService> gsProvider;
  private final Provider<InterceptorProvider> apiProvider;
  private final Provider<ClientPersistentManager> persistentManagerProvider;
  private final Provider<AppConfigsRepository> repositoryProvider;

  /**
   * Only stores the providers and resolves none of them, so a provider that cannot yet supply a
   * value causes no failure until get is called.
   */
  public PresenterFactory(Provider<GainingService> gsProvider, Provider<InterceptorProvider> apiProvider, Provider<ClientPersistentManager> persistentManagerProvider, Provider<AppConfigsRepository> repositoryProvider) {
    this.gsProvider = gsProvider;
    this.apiProvider = apiProvider;
    this.persistentManagerProvider = persistentManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    // Goes through newPresenter so both entry points build the object the same way.
    return newPresenter();
  }

  /**
   * Resolves the providers in declaration order (gs, api, persistent manager, repository) on every
   * call, so each call returns a new ApiFactory.
   */
  public ApiFactory newPresenter() {
    return new ApiFactory(gsProvider.get(), apiProvider.get(), persistentManagerProvider.get(), repositoryProvider.get());
  }

  /**
   * Returns the instance as a Factory typed to ApiFactory, which is the type newPresenter
   * produces.
   */
  public static Factory<ApiFactory> create(Provider<GainingService> gsProvider,
                                           Provider<InterceptorProvider> apiProvider,
                                           Provider<ClientPersistentManager> persistentManagerProvider,
                                           Provider<AppConfigsRepository> repositoryProvider) {
    return new PresenterFactory(gsProvider, apiProvider, persistentManagerProvider, repositoryProvider);
  }
}
