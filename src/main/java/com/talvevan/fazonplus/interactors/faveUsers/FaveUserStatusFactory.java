/*
 * Builds RefreshFaveUsersInteractor objects from an Api provider and a FaveUsersRepository
 * provider, resolving both on every get or create call.
 */
package com.talvevan.fazonplus.interactors.faveUsers;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.repositories.FaveUsersRepository;

import unnamed.Factory;
import unnamed.Provider;

public final class FaveUserStatusFactory implements Factory {
  private final Provider<Api> api;

  private final Provider<FaveUsersRepository> repository;

  @Override
  public Object get() {
    return create();
  }

  public FaveUserStatusFactory(Provider<Api> api, Provider<FaveUsersRepository> repository) {
    this.api = api;
    this.repository = repository;
  }

  /**
   * The Api comes first and the repository second, matching the interactor constructor.
   */
  public RefreshFaveUsersInteractor create() {
    return new RefreshFaveUsersInteractor(api.get(), repository.get());
  }

  public static Factory<RefreshFaveUsersInteractor> create(Provider<Api> api,
      Provider<FaveUsersRepository> repository) {
    return new FaveUserStatusFactory(api, repository);
  }
}
