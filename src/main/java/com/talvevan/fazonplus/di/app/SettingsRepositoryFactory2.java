package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.UserAccessLevelRepository;

import unnamed.xz;
import unnamed.ya;

/**
 * Provides UserAccessLevelRepository from createAccessLevelStorageFactory and needs no other
 * dependencies.
 */
public final class SettingsRepositoryFactory2 implements xz {
  private final AppModule2 repositoryModule;

  public SettingsRepositoryFactory2(AppModule2 repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * The module is called on every invocation, so whether one instance is shared is up to the
   * module.
   */
  public UserAccessLevelRepository provide() {
    return ya.a(
        repositoryModule.createAccessLevelStorageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static xz<UserAccessLevelRepository> newSettingsRepositoryFactory(
      AppModule2 repositoryModule) {
    return new SettingsRepositoryFactory2(repositoryModule);
  }
}
