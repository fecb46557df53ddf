package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository;

import unnamed.xz;
import unnamed.ya;
import unnamed.zx;

/**
 * Builds ClientAppPropertiesRepository from the errors handler. AppComponent exposes it as
 * getNetworkRepository.
 */
public final class AccountRepositoryFactory
    implements xz {
  private final AppModule2 repositoryModule;

  private final zx<ErrorsHandler> helperProvider;

  public AccountRepositoryFactory(
      AppModule2 repositoryModule, zx<ErrorsHandler> helperProvider) {
    this.repositoryModule = repositoryModule;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Fetches the handler and calls the module on every call, so sharing depends on the module.
   */
  public ClientAppPropertiesRepository provide() {
    return ya.a(
        repositoryModule.createClientAppPropertiesRepository(helperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static xz<ClientAppPropertiesRepository> newAccountRepositoryFactory(
      AppModule2 repositoryModule, zx<ErrorsHandler> helperProvider) {
    return new AccountRepositoryFactory(repositoryModule, helperProvider);
  }
}
