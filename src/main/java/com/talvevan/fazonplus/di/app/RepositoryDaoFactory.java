package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.UserPointsRepository2;

import unnamed.xz;
import unnamed.ya;

/**
 * Supplies UserPointsRepository2, the input SecondaryRepositoryFactory needs, straight from the
 * module with no other dependencies.
 */
public final class RepositoryDaoFactory implements xz {
  private final AppModule2 repositoryModule;

  public RepositoryDaoFactory(AppModule2 repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Calls the module afresh on every call; no instance is held.
   */
  public UserPointsRepository2 provide() {
    return ya.a(
        repositoryModule.createUserPointsStorageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static xz<UserPointsRepository2> newRepositoryDaoFactory(
      AppModule2 repositoryModule) {
    return new RepositoryDaoFactory(repositoryModule);
  }
}
