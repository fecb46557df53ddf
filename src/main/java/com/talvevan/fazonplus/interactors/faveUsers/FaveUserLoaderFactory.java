/*
 * Builds ObserveFaveUsersInteractor objects from the favourite-users repository, a scheduler
 * source and an AccountsBundleRepositoryProvider. The static create only captures the three
 * providers. Each get or no-argument create resolves them afresh and passes the repository, then
 * the scheduler source, then the bundle provider.
 */
package com.talvevan.fazonplus.interactors.faveUsers;

import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider;
import com.talvevan.fazonplus.repositories.FaveUsersRepository;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

public final class FaveUserLoaderFactory implements Factory {
  private final Provider<FaveUsersRepository> repository;

  private final Provider<RxSourceProvider> schedulerProvider;

  /**
   * Holds the AccountsBundleRepositoryProvider, which is passed third to the interactor.
   */
  private final Provider<AccountsBundleRepositoryProvider> userFavesRepository;

  @Override
  public Object get() {
    return create();
  }

  public FaveUserLoaderFactory(
      Provider<FaveUsersRepository> repository,
      Provider<RxSourceProvider> schedulerProvider,
      Provider<AccountsBundleRepositoryProvider> userFavesRepository) {
    this.repository = repository;
    this.schedulerProvider = schedulerProvider;
    this.userFavesRepository = userFavesRepository;
  }

  /**
   * The argument order here differs from FaveUserSyncFactory, which passes the bundle provider
   * second; each factory follows its own interactor's constructor.
   */
  public ObserveFaveUsersInteractor create() {
    return new ObserveFaveUsersInteractor(repository.get(), schedulerProvider.get(), userFavesRepository.get());
  }

  public static Factory<ObserveFaveUsersInteractor> create(
      Provider<FaveUsersRepository> repository,
      Provider<RxSourceProvider> schedulerProvider,
      Provider<AccountsBundleRepositoryProvider> userFavesRepository) {
    return new FaveUserLoaderFactory(repository, schedulerProvider, userFavesRepository);
  }
}
