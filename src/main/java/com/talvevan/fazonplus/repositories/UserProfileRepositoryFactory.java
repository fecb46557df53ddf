/*
 * Builds a new UserAccessLevelPropertiesRepositoryImpl on every get or provideInstance call from
 * the AppDependencies and StateStoreFactory its providers return at that moment. The create method
 * returns it typed as Factory of UserAccessLevelPropertiesRepositoryImpl, so callers receive that
 * type, not a profile repository.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.di.AppDependencies;
import com.talvevan.fazonplus.interactors.StateStoreFactory;

import unnamed.Factory;
import unnamed.Provider;

public final class UserProfileRepositoryFactory implements Factory {
  public UserProfileRepositoryFactory(Provider<AppDependencies> appDependenciesProvider,
      Provider<StateStoreFactory> stateStoreFactoryProvider) {
    this.appDependenciesProvider = appDependenciesProvider;
    this.stateStoreFactoryProvider = stateStoreFactoryProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public UserAccessLevelPropertiesRepositoryImpl provideInstance() {
    // Providers are read afresh on each call in constructor-parameter order, AppDependencies
    // first.
    return new UserAccessLevelPropertiesRepositoryImpl(appDependenciesProvider.get(), stateStoreFactoryProvider.get());
  }

  private final Provider<AppDependencies> appDependenciesProvider;

  private final Provider<StateStoreFactory> stateStoreFactoryProvider;

  public static Factory<UserAccessLevelPropertiesRepositoryImpl> create(
      Provider<AppDependencies> appDependenciesProvider,
      Provider<StateStoreFactory> stateStoreFactoryProvider) {
    return new UserProfileRepositoryFactory(appDependenciesProvider, stateStoreFactoryProvider);
  }
}
