/*
 * Supplies a UserPointsRepository2 from the module's createUserPointsStorageFactory, checked with
 * Preconditions2.checkNotNull. It depends on the module alone, and each get() or provide() asks
 * the module afresh.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.UserPointsRepository2;

import unnamed.Factory;
import unnamed.Preconditions2;

public final class RepositoryDaoFactory implements Factory {
  private final AppModule2 repositoryModule;

  public RepositoryDaoFactory(AppModule2 repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UserPointsRepository2 provide() {
    return Preconditions2.checkNotNull(
        repositoryModule.createUserPointsStorageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Typed wrapper returning Factory<UserPointsRepository2>.
   */
  public static Factory<UserPointsRepository2> newRepositoryDaoFactory(
      AppModule2 repositoryModule) {
    return new RepositoryDaoFactory(repositoryModule);
  }
}
