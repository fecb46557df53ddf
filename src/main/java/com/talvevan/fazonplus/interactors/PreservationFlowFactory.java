/*
 * Builds a ReauthDataInteractorImpl from providers of AuthHistory, the Rx scheduler source, the
 * account data preservation use case and AppDependencies. The providers stay unresolved until
 * get() runs, so making the factory builds none of them.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.di.AppDependencies;
import com.talvevan.fazonplus.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.AuthHistory;
import unnamed.Factory;
import unnamed.Provider;

public final class PreservationFlowFactory implements Factory {
  private final Provider<AuthHistory> dataSource;

  private final Provider<RxSourceProvider> rxScheduler;

  private final Provider<PreservationAccountDataUseCase> preservationUseCase;

  private final Provider<AppDependencies> settingsProvider;

  public PreservationFlowFactory(Provider<AuthHistory> dataSource,
      Provider<RxSourceProvider> rxScheduler,
      Provider<PreservationAccountDataUseCase> preservationUseCase,
      Provider<AppDependencies> settingsProvider) {
    this.dataSource = dataSource;
    this.rxScheduler = rxScheduler;
    this.preservationUseCase = preservationUseCase;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ReauthDataInteractorImpl get() {
    // Each call resolves the four providers again and returns a new interactor, with the arguments
    // in this factory's constructor order. A provider that throws stops construction.
    return new ReauthDataInteractorImpl(dataSource.get(), rxScheduler.get(), preservationUseCase.get(), settingsProvider.get());
  }

  /**
   * Static shorthand for the constructor; returns the factory typed for ReauthDataInteractorImpl
   * and resolves nothing.
   */
  public static Factory<ReauthDataInteractorImpl> create(Provider<AuthHistory> dataSource, Provider<RxSourceProvider> rxScheduler, 
      Provider<PreservationAccountDataUseCase> preservationUseCase, Provider<AppDependencies> settingsProvider) {
    return new PreservationFlowFactory(dataSource, rxScheduler, preservationUseCase, settingsProvider);
  }
}
