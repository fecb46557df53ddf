/*
 * Creates a new UserPointsRepositoryImpl for each get or provideInstance call, passing it the
 * AppDependencies and StateStoreFactory its providers return at that moment. Only the providers
 * are kept, so no instance is reused between calls, and create just wraps the constructor.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.di.AppDependencies;
import com.talvevan.fazonplus.interactors.StateStoreFactory;

import unnamed.Factory;
import unnamed.Provider;

public final class UserPointsRepositoryFactory implements Factory {
  public UserPointsRepositoryFactory(Provider<AppDependencies> appDependenciesProvider,
      Provider<StateStoreFactory> stateStoreFactoryProvider) {
    this.appDependenciesProvider = appDependenciesProvider;
    this.stateStoreFactoryProvider = stateStoreFactoryProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public UserPointsRepositoryImpl provideInstance() {
    // AppDependencies is read before StateStoreFactory, matching the constructor's parameter
    // order.
    return new UserPointsRepositoryImpl(appDependenciesProvider.get(), stateStoreFactoryProvider.get());
  }

  private final Provider<AppDependencies> appDependenciesProvider;

  private final Provider<StateStoreFactory> stateStoreFactoryProvider;

  public static Factory<UserPointsRepositoryImpl> create(
      Provider<AppDependencies> appDependenciesProvider,
      Provider<StateStoreFactory> stateStoreFactoryProvider) {
    return new UserPointsRepositoryFactory(appDependenciesProvider, stateStoreFactoryProvider);
  }
}
