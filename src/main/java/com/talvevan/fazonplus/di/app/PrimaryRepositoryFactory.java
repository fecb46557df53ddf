/*
 * Supplies a UserAccessLevelPropertiesRepositoryProvider built by the module's
 * createAccessLevelRepository from a UserAccessLevelRepository and an ErrorsHandler, both taken
 * from providers. The providers are only read inside provide(), so building this factory does not
 * touch them. The module's result is passed through Preconditions2.checkNotNull before it is
 * returned.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepositoryProvider;
import com.talvevan.fazonplus.repositories.UserAccessLevelRepository;

import unnamed.Factory;
import unnamed.Preconditions2;
import unnamed.Provider;

public final class PrimaryRepositoryFactory implements Factory {
  private final AppModule2 repositoryModule;

  private final Provider<UserAccessLevelRepository> settingsRepositoryProvider;

  private final Provider<ErrorsHandler> helperProvider;

  public PrimaryRepositoryFactory(
      AppModule2 repositoryModule,
      Provider<UserAccessLevelRepository> settingsRepositoryProvider,
      Provider<ErrorsHandler> helperProvider) {
    this.repositoryModule = repositoryModule;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    // The untyped Factory entry; it returns the same object provide() builds.
    return provide();
  }

  public UserAccessLevelPropertiesRepositoryProvider provide() {
    return Preconditions2.checkNotNull(
        repositoryModule.createAccessLevelRepository(
            settingsRepositoryProvider.get(), helperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the instance under the parameterized Factory type, while the class itself implements raw
   * Factory.
   */
  public static Factory<UserAccessLevelPropertiesRepositoryProvider> newPrimaryRepositoryFactory(
      AppModule2 repositoryModule,
      Provider<UserAccessLevelRepository> settingsRepositoryProvider,
      Provider<ErrorsHandler> helperProvider) {
    return new PrimaryRepositoryFactory(
        repositoryModule, settingsRepositoryProvider, helperProvider);
  }
}
