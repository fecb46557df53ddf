package com.talvevan.fazonplus.interactors.transfer;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.CrystalsTransferRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.xz;
import unnamed.zx;

/**
 * Builds a TransferCrystalsInteractor from five providers, which are kept as they are and only
 * read when an interactor is created.
 */
public final class TransferInteractorFactory implements xz {
  private final zx<Api> apiProvider;

  private final zx<RxSourceProvider> schedulerProvider;

  private final zx<UserPointsRepository> transferRepositoryProvider;

  private final zx<CrystalsTransferRepository> transferCacheProvider;

  private final zx<ErrorsHandler> appHelperProvider;

  @Override
  public Object get() {
    return createInteractor();
  }

  public TransferInteractorFactory(zx<Api> apiProvider, zx<RxSourceProvider> schedulerProvider, zx<UserPointsRepository> transferRepositoryProvider, zx<CrystalsTransferRepository> transferCacheProvider, zx<ErrorsHandler> appHelperProvider) {  this.apiProvider = apiProvider;
    this.schedulerProvider = schedulerProvider;
    this.transferRepositoryProvider = transferRepositoryProvider;
    this.transferCacheProvider = transferCacheProvider;
    this.appHelperProvider = appHelperProvider;
  }

  /**
   * Each call fetches all five dependencies again and returns a new interactor; the arguments
   * follow the constructor's parameter order.
   */
  public TransferCrystalsInteractor createInteractor() {
    return new TransferCrystalsInteractor(apiProvider.get(), schedulerProvider.get(), transferRepositoryProvider.get(), transferCacheProvider.get(), appHelperProvider.get());
  }

  public static xz<TransferCrystalsInteractor> create(zx<Api> apiProvider, zx<RxSourceProvider> schedulerProvider, zx<UserPointsRepository> transferRepositoryProvider, zx<CrystalsTransferRepository> transferCacheProvider, zx<ErrorsHandler> appHelperProvider) {
    return new TransferInteractorFactory(apiProvider, schedulerProvider, transferRepositoryProvider, transferCacheProvider, appHelperProvider);
  }
}
