/*
 * Supplies a ClientAppPropertiesRepository on demand. Each get() or provide() fetches an
 * ErrorsHandler from its provider, has the module create the repository from it and passes the
 * result through Preconditions2.checkNotNull. Nothing is cached between calls.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository;

import unnamed.Factory;
import unnamed.Preconditions2;
import unnamed.Provider;

public final class AccountRepositoryFactory
    implements Factory {
  private final AppModule2 repositoryModule;

  private final Provider<ErrorsHandler> helperProvider;

  public AccountRepositoryFactory(
      AppModule2 repositoryModule, Provider<ErrorsHandler> helperProvider) {
    this.repositoryModule = repositoryModule;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ClientAppPropertiesRepository provide() {
    return Preconditions2.checkNotNull(
        repositoryModule.createClientAppPropertiesRepository(helperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Hands back the raw-typed instance as Factory<ClientAppPropertiesRepository>; it is the same
   * object the constructor builds.
   */
  public static Factory<ClientAppPropertiesRepository> newAccountRepositoryFactory(
      AppModule2 repositoryModule, Provider<ErrorsHandler> helperProvider) {
    return new AccountRepositoryFactory(repositoryModule, helperProvider);
  }
}
