/*
 * Builds an UpdateCommonDataInteractor from eight providers: the api, the Rx scheduler source and
 * six repositories for user points, access level properties, the accounts bundle, server
 * properties, client app properties and karma state. The constructor and create() only store the
 * providers; get() resolves all eight and hands them over by position.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.repositories.AccountsBundleRepository;
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository;
import com.talvevan.fazonplus.repositories.KarmaStateRepository;
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository;
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

public final class ProfileInteractorFactory2 implements Factory {
  private final Provider<Api> api;

  private final Provider<RxSourceProvider> rxScheduler;

  private final Provider<UserPointsRepository> profileRepository;

  /**
   * Holds the UserAccessLevelPropertiesRepository provider, whose value is passed fourth to the
   * interactor.
   */
  private final Provider<UserAccessLevelPropertiesRepository> balanceRepository;

  /**
   * Holds the AccountsBundleRepository provider, whose value is passed fifth.
   */
  private final Provider<AccountsBundleRepository> sessionRepository;

  /**
   * Holds the ServerPropertiesRepository provider, whose value is passed sixth.
   */
  private final Provider<ServerPropertiesRepository> historyRepository;

  /**
   * Holds the ClientAppPropertiesRepository provider, whose value is passed seventh.
   */
  private final Provider<ClientAppPropertiesRepository> settingsRepository;

  /**
   * Holds the KarmaStateRepository provider, whose value is passed eighth and last.
   */
  private final Provider<KarmaStateRepository> accountRepository;

  public ProfileInteractorFactory2(Provider<Api> api, Provider<RxSourceProvider> rxScheduler,
      Provider<UserPointsRepository> profileRepository,
      Provider<UserAccessLevelPropertiesRepository> balanceRepository,
      Provider<AccountsBundleRepository> sessionRepository,
      Provider<ServerPropertiesRepository> historyRepository,
      Provider<ClientAppPropertiesRepository> settingsRepository,
      Provider<KarmaStateRepository> accountRepository) {
    this.api = api;
    this.rxScheduler = rxScheduler;
    this.profileRepository = profileRepository;
    this.balanceRepository = balanceRepository;
    this.sessionRepository = sessionRepository;
    this.historyRepository = historyRepository;
    this.settingsRepository = settingsRepository;
    this.accountRepository = accountRepository;
  }

  @Override
  public UpdateCommonDataInteractor get() {
    // Each call resolves all eight providers anew and returns a new interactor. If a provider
    // throws, construction stops and no interactor is returned.
    return new UpdateCommonDataInteractor(api.get(), rxScheduler.get(), profileRepository.get(), 
        balanceRepository.get(), sessionRepository.get(), historyRepository.get(), 
        settingsRepository.get(), accountRepository.get());
  }

  /**
   * Static shorthand for the constructor; nothing is resolved here.
   */
  public static Factory<UpdateCommonDataInteractor> create(Provider<Api> api, 
      Provider<RxSourceProvider> rxScheduler, Provider<UserPointsRepository> profileRepository,
      Provider<UserAccessLevelPropertiesRepository> balanceRepository, 
      Provider<AccountsBundleRepository> sessionRepository, 
      Provider<ServerPropertiesRepository> historyRepository, 
      Provider<ClientAppPropertiesRepository> settingsRepository, 
      Provider<KarmaStateRepository> accountRepository) {
    return new ProfileInteractorFactory2(api, rxScheduler, profileRepository, balanceRepository, 
        sessionRepository, historyRepository, settingsRepository, accountRepository);
  }
}
