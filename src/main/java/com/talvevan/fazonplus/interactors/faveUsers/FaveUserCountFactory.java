/*
 * Builds FaveUserSaveInteractor objects from a single FaveUsersRepository provider. The static
 * create wraps the provider, and every get or create call asks it again for the repository.
 */
package com.talvevan.fazonplus.interactors.faveUsers;

import com.talvevan.fazonplus.repositories.FaveUsersRepository;

import unnamed.Factory;
import unnamed.Provider;

public final class FaveUserCountFactory implements Factory {
  private final Provider<FaveUsersRepository> repository;

  @Override
  public Object get() {
    return create();
  }

  public FaveUserCountFactory(Provider<FaveUsersRepository> repository) {
    this.repository = repository;
  }

  /**
   * Each call returns a new interactor.
   */
  public FaveUserSaveInteractor create() {
    return new FaveUserSaveInteractor(repository.get());
  }

  public static Factory<FaveUserSaveInteractor> create(Provider<FaveUsersRepository> repository) {
    return new FaveUserCountFactory(repository);
  }
}
