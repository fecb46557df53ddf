/*
 * Builds FilteredFaveUsersInteractor objects from the favourite-users repository, an
 * AccountsBundleRepositoryProvider and a scheduler source. The static create only keeps the
 * providers. Each get or no-argument create resolves all three again and hands them to the
 * interactor positionally.
 */
package com.talvevan.fazonplus.interactors.faveUsers;

import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider;
import com.talvevan.fazonplus.repositories.FaveUsersRepository;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

public final class FaveUserSyncFactory implements Factory {
  private final Provider<FaveUsersRepository> repository;

  /**
   * Holds the AccountsBundleRepositoryProvider, which is passed second here, unlike in
   * FaveUserLoaderFactory.
   */
  private final Provider<AccountsBundleRepositoryProvider> userFavesRepository;

  private final Provider<RxSourceProvider> schedulerProvider;

  @Override
  public Object get() {
    return create();
  }

  public FaveUserSyncFactory(
      Provider<FaveUsersRepository> repository,
      Provider<AccountsBundleRepositoryProvider> userFavesRepository,
      Provider<RxSourceProvider> schedulerProvider) {
    this.repository = repository;
    this.userFavesRepository = userFavesRepository;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * The order here is repository, bundle provider, scheduler source, and it must match the
   * FilteredFaveUsersInteractor constructor.
   */
  public FilteredFaveUsersInteractor create() {
    return new FilteredFaveUsersInteractor(repository.get(), userFavesRepository.get(), schedulerProvider.get());
  }

  public static Factory<FilteredFaveUsersInteractor> create(
      Provider<FaveUsersRepository> repository,
      Provider<AccountsBundleRepositoryProvider> userFavesRepository,
      Provider<RxSourceProvider> schedulerProvider) {
    return new FaveUserSyncFactory(repository, userFavesRepository, schedulerProvider);
  }
}
