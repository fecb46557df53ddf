/*
 * Builds AddFaveUserInteractor objects from four providers: the Api, the favourite-users
 * repository, an errors handler and a coroutine pools provider. The static create stores the
 * providers. Each get or no-argument create resolves all four and passes them in that order.
 */
package com.talvevan.fazonplus.interactors.faveUsers;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.FaveUsersRepository;

import unnamed.CoroutinesPoolsProvider;
import unnamed.Factory;
import unnamed.Provider;

public final class FaveUserInteractorFactory implements Factory {
  private final Provider<Api> api;

  private final Provider<FaveUsersRepository> repository;

  private final Provider<ErrorsHandler> helper;

  /**
   * This field supplies the CoroutinesPoolsProvider that is passed as the fourth constructor
   * argument.
   */
  private final Provider<CoroutinesPoolsProvider> sessionStore;

  /**
   * Raw Factory entry point that delegates to create, so no instance is cached.
   */
  @Override
  public Object get() {
    return create();
  }

  public FaveUserInteractorFactory(
      Provider<Api> api,
      Provider<FaveUsersRepository> repository,
      Provider<ErrorsHandler> helper,
      Provider<CoroutinesPoolsProvider> sessionStore) {
    this.api = api;
    this.repository = repository;
    this.helper = helper;
    this.sessionStore = sessionStore;
  }

  public AddFaveUserInteractor create() {
    return new AddFaveUserInteractor(api.get(), repository.get(), helper.get(), sessionStore.get());
  }

  public static Factory<AddFaveUserInteractor> create(
      Provider<Api> api,
      Provider<FaveUsersRepository> repository,
      Provider<ErrorsHandler> helper,
      Provider<CoroutinesPoolsProvider> sessionStore) {
    return new FaveUserInteractorFactory(api, repository, helper, sessionStore);
  }
}
