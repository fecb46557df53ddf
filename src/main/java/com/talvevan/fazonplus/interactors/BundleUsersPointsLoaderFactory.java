/*
 * Builds a BundleUsersPointsLoader from five providers: the accounts repository, the ApiFactory,
 * the errors handler, UserPointsRepository2 and the Rx scheduler source. The constructor only
 * stores the providers, get() resolves them, and create() is a static shorthand for the
 * constructor.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.factories.ApiFactory;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.UserPointsRepository2;
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

public final class BundleUsersPointsLoaderFactory implements Factory {
  private final Provider<AccountsRepository> accountsRepository;

  private final Provider<ApiFactory> factory;

  private final Provider<ErrorsHandler> helper;

  private final Provider<UserPointsRepository2> dataRepository;

  private final Provider<RxSourceProvider> rxScheduler;

  public BundleUsersPointsLoaderFactory(Provider<AccountsRepository> accountsRepository,
                   Provider<ApiFactory> factory,
                   Provider<ErrorsHandler> helper,
                   Provider<UserPointsRepository2> dataRepository,
                   Provider<RxSourceProvider> rxScheduler) {
    this.accountsRepository = accountsRepository;
    this.factory = factory;
    this.helper = helper;
    this.dataRepository = dataRepository;
    this.rxScheduler = rxScheduler;
  }

  @Override
  public BundleUsersPointsLoader get() {
    // Arguments go by position in the same order as this factory's constructor. Each get()
    // resolves all five providers again and returns a new loader.
    return new BundleUsersPointsLoader(accountsRepository.get(), factory.get(), helper.get(), dataRepository.get(), rxScheduler.get());
  }

  /**
   * Returns a new factory typed as Factory<BundleUsersPointsLoader>; it does no work beyond the
   * constructor.
   */
  public static Factory<BundleUsersPointsLoader> create(
      Provider<AccountsRepository> accountsRepository,
      Provider<ApiFactory> factory,
      Provider<ErrorsHandler> helper,
      Provider<UserPointsRepository2> dataRepository,
      Provider<RxSourceProvider> rxScheduler
  ) {
    return new BundleUsersPointsLoaderFactory(accountsRepository, factory, helper, dataRepository, rxScheduler);
  }
}
