/*
 * Supplies a UserAccessLevelRepository from the module's createAccessLevelStorageFactory, checked
 * with Preconditions2.checkNotNull. Only the module is needed, and provide() calls into it for
 * every request instead of keeping the first result.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.UserAccessLevelRepository;

import unnamed.Factory;
import unnamed.Preconditions2;

public final class SettingsRepositoryFactory2 implements Factory {
  private final AppModule2 repositoryModule;

  public SettingsRepositoryFactory2(AppModule2 repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UserAccessLevelRepository provide() {
    return Preconditions2.checkNotNull(
        repositoryModule.createAccessLevelStorageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The static method name drops the 2 that the class name carries.
   */
  public static Factory<UserAccessLevelRepository> newSettingsRepositoryFactory(
      AppModule2 repositoryModule) {
    return new SettingsRepositoryFactory2(repositoryModule);
  }
}
