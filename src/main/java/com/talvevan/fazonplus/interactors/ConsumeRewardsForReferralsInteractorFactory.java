/*
 * Builds a ConsumeRewardsForReferralsInteractorImpl from providers of the user points repository,
 * the inviter stats repository, the api, the errors handler and the Rx scheduler source.
 * Construction only stores the providers; get() resolves them, and create() wraps the constructor
 * for callers that want a typed Factory.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.InviterStatsRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

public final class ConsumeRewardsForReferralsInteractorFactory implements Factory {
  private final Provider<UserPointsRepository> profileRepository;

  private final Provider<InviterStatsRepository> transactionRepository;

  private final Provider<Api> api;

  private final Provider<ErrorsHandler> helper;

  private final Provider<RxSourceProvider> rxScheduler;

  public ConsumeRewardsForReferralsInteractorFactory(
      Provider<UserPointsRepository> profileRepository,
      Provider<InviterStatsRepository> transactionRepository,
      Provider<Api> api, Provider<ErrorsHandler> helper,
      Provider<RxSourceProvider> rxScheduler) {
    this.profileRepository = profileRepository;
    this.transactionRepository = transactionRepository;
    this.api = api;
    this.helper = helper;
    this.rxScheduler = rxScheduler;
  }

  @Override
  public ConsumeRewardsForReferralsInteractorImpl get() {
    // Resolves all five providers on each call, so every get() returns a new interactor. The
    // arguments follow this factory's constructor order.
    return new ConsumeRewardsForReferralsInteractorImpl(profileRepository.get(),
        transactionRepository.get(),
        api.get(),
        helper.get(),
        rxScheduler.get());
  }

  /**
   * Returns a new factory without resolving anything, typed as a Factory of the interactor
   * implementation.
   */
  public static Factory<ConsumeRewardsForReferralsInteractorImpl> create(
      Provider<UserPointsRepository> profileRepository,
      Provider<InviterStatsRepository> transactionRepository, Provider<Api> api,
      Provider<ErrorsHandler> helper, Provider<RxSourceProvider> rxScheduler) {
    return new ConsumeRewardsForReferralsInteractorFactory(profileRepository, transactionRepository, api, helper, rxScheduler);
  }
}
