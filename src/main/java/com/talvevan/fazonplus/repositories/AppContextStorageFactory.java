/*
 * Builds a new AppConfigsRepositoryImpl from the Context provider each time get or provideInstance
 * runs; create wraps the constructor and is typed to AppConfigsRepositoryImpl.
 */
package com.talvevan.fazonplus.repositories;

import android.content.Context;

import unnamed.Factory;
import unnamed.Provider;

public final class AppContextStorageFactory implements Factory {
  public AppContextStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public AppConfigsRepositoryImpl provideInstance() {
    // The Context is fetched from the provider at each build rather than stored by the factory.
    return new AppConfigsRepositoryImpl(contextProvider.get());
  }

  private final Provider<Context> contextProvider;

  public static Factory<AppConfigsRepositoryImpl> create(Provider<Context> contextProvider) {
    return new AppContextStorageFactory(contextProvider);
  }
}
