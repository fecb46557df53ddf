/*
 * Builds a TransferCrystalsInteractor from five providers: Api, RxSourceProvider,
 * UserPointsRepository, CrystalsTransferRepository and ErrorsHandler. The constructor and the
 * static create method only store the providers. Each get or createInteractor call resolves all
 * five again and passes them on in a fixed order. get returns the interactor as a plain Object, so
 * callers going through the raw Factory type must cast it.
 */
package com.talvevan.fazonplus.interactors.transfer;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.CrystalsTransferRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

public final class TransferInteractorFactory implements Factory {
  private final Provider<Api> apiProvider;

  private final Provider<RxSourceProvider> schedulerProvider;

  /**
   * Supplies the UserPointsRepository, which is passed as the interactor's third argument.
   */
  private final Provider<UserPointsRepository> transferRepositoryProvider;

  /**
   * Supplies the CrystalsTransferRepository, which is passed fourth.
   */
  private final Provider<CrystalsTransferRepository> transferCacheProvider;

  /**
   * Supplies the ErrorsHandler, which is passed last.
   */
  private final Provider<ErrorsHandler> appHelperProvider;

  @Override
  public Object get() {
    return createInteractor();
  }

  public TransferInteractorFactory(Provider<Api> apiProvider, Provider<RxSourceProvider> schedulerProvider, Provider<UserPointsRepository> transferRepositoryProvider, Provider<CrystalsTransferRepository> transferCacheProvider, Provider<ErrorsHandler> appHelperProvider) {  this.apiProvider = apiProvider;
    this.schedulerProvider = schedulerProvider;
    this.transferRepositoryProvider = transferRepositoryProvider;
    this.transferCacheProvider = transferCacheProvider;
    this.appHelperProvider = appHelperProvider;
  }

  public TransferCrystalsInteractor createInteractor() {
    // The order must match the TransferCrystalsInteractor constructor: api, Rx source provider,
    // points repository, transfer repository, errors handler.
    return new TransferCrystalsInteractor(apiProvider.get(), schedulerProvider.get(), transferRepositoryProvider.get(), transferCacheProvider.get(), appHelperProvider.get());
  }

  public static Factory<TransferCrystalsInteractor> create(Provider<Api> apiProvider, Provider<RxSourceProvider> schedulerProvider, Provider<UserPointsRepository> transferRepositoryProvider, Provider<CrystalsTransferRepository> transferCacheProvider, Provider<ErrorsHandler> appHelperProvider) {
    return new TransferInteractorFactory(apiProvider, schedulerProvider, transferRepositoryProvider, transferCacheProvider, appHelperProvider);
  }
}
