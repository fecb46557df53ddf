package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepositoryProvider;
import com.talvevan.fazonplus.repositories.UserAccessLevelRepository;

import unnamed.xz;
import unnamed.ya;
import unnamed.zx;

/**
 * Builds the access-level properties repository from the access-level repository and the errors
 * handler.
 */
public final class PrimaryRepositoryFactory implements xz {
  private final AppModule2 repositoryModule;

  private final zx<UserAccessLevelRepository> settingsRepositoryProvider;

  private final zx<ErrorsHandler> helperProvider;

  public PrimaryRepositoryFactory(
      AppModule2 repositoryModule,
      zx<UserAccessLevelRepository> settingsRepositoryProvider,
      zx<ErrorsHandler> helperProvider) {
    this.repositoryModule = repositoryModule;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Arguments are evaluated left to right, so the access-level repository is fetched before the
   * errors handler. Both are fetched again on every call.
   */
  public UserAccessLevelPropertiesRepositoryProvider provide() {
    return ya.a(
        repositoryModule.createUserAccessLevelPropertiesRepository(
            settingsRepositoryProvider.get(), helperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the instance under the parameterized xz type, while the class itself implements raw
   * xz.
   */
  public static xz<UserAccessLevelPropertiesRepositoryProvider> newPrimaryRepositoryFactory(
      AppModule2 repositoryModule,
      zx<UserAccessLevelRepository> settingsRepositoryProvider,
      zx<ErrorsHandler> helperProvider) {
    return new PrimaryRepositoryFactory(
        repositoryModule, settingsRepositoryProvider, helperProvider);
  }
}
