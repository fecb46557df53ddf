/*
 * Builds AccountDataCleaner objects for dependency injection from fourteen providers. These cover
 * accounts, points, access levels, feed, orders, karma statistics and state, the gaining service,
 * suspects, inviter stats, crystal transfers, account rating, and two storage DAOs. The static
 * create only stores the providers. Each get or no-argument create resolves all fourteen and hands
 * them to the cleaner constructor by position. Adding or removing a dependency means editing the
 * fields, both constructors and both create methods together, keeping one order throughout.
 */
package com.talvevan.fazonplus.interactors.operation;

import com.talvevan.fazonplus.gainersettings.GainingService;
import com.talvevan.fazonplus.model.suspects.SuspectsDAOHolder;
import com.talvevan.fazonplus.repositories.AccountRatingRepository;
import com.talvevan.fazonplus.repositories.CrystalsTransferTransactionsRepository;
import com.talvevan.fazonplus.repositories.FeedRepository2;
import com.talvevan.fazonplus.repositories.InviterStatsRepository2;
import com.talvevan.fazonplus.repositories.KarmaStateRepository2;
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepository2;
import com.talvevan.fazonplus.repositories.NamespacedOrdersRepository;
import com.talvevan.fazonplus.repositories.UserAccessLevelRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository2;
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository;
import com.talvevan.fazonplus.storages.posts.PostsDao;
import com.talvevan.fazonplus.storages.users.InstagramUserInfoDao;

import unnamed.Factory;
import unnamed.Provider;

public final class OperationAggregateFactory implements Factory {

  /**
   * Field names do not describe their types: sessionRepository holds UserPointsRepository2,
   * feedRepository holds UserAccessLevelRepository, and so on. Match dependencies by their
   * Provider type, not by name. This fully qualified type is the same AccountsRepository that is
   * imported.
   */
  private final Provider<com.talvevan.fazonplus.repositories.accounts.AccountsRepository> accountsRepository;
  private final Provider<UserPointsRepository2> sessionRepository;
  private final Provider<UserAccessLevelRepository> feedRepository;
  private final Provider<FeedRepository2> profileRepository;
  private final Provider<NamespacedOrdersRepository> likesRepository;
  private final Provider<KarmaStatisticsRepository2> followsRepository;
  private final Provider<GainingService> gameServices;
  private final Provider<SuspectsDAOHolder> suspectsHolder;
  private final Provider<KarmaStateRepository2> commentsRepository;
  private final Provider<InviterStatsRepository2> reportsRepository;
  private final Provider<CrystalsTransferTransactionsRepository> blocksRepository;
  private final Provider<AccountRatingRepository> settingsRepository;
  private final Provider<InstagramUserInfoDao> usersStorage;
  private final Provider<PostsDao> postsStorage;

  /**
   * Untyped Factory entry point that resolves providers through create, so each call builds a new
   * cleaner.
   */
  @Override
  public Object get() {
    return create();
  }

  /**
   * Each parameter is stored into the field of the same name. No provider is queried here, so
   * constructing the factory does no work beyond these assignments.
   */
  public OperationAggregateFactory(
      Provider<AccountsRepository> accountsRepository,
      Provider<UserPointsRepository2> sessionRepository,
      Provider<UserAccessLevelRepository> feedRepository,
      Provider<FeedRepository2> profileRepository,
      Provider<NamespacedOrdersRepository> likesRepository,
      Provider<KarmaStatisticsRepository2> followsRepository,
      Provider<GainingService> gameServices,
      Provider<SuspectsDAOHolder> suspectsHolder,
      Provider<KarmaStateRepository2> commentsRepository,
      Provider<InviterStatsRepository2> reportsRepository,
      Provider<CrystalsTransferTransactionsRepository> blocksRepository,
      Provider<AccountRatingRepository> settingsRepository,
      Provider<InstagramUserInfoDao> usersStorage,
      Provider<PostsDao> postsStorage) {
    this.accountsRepository = accountsRepository;
    this.sessionRepository = sessionRepository;
    this.feedRepository = feedRepository;
    this.profileRepository = profileRepository;
    this.likesRepository = likesRepository;
    this.followsRepository = followsRepository;
    this.gameServices = gameServices;
    this.suspectsHolder = suspectsHolder;
    this.commentsRepository = commentsRepository;
    this.reportsRepository = reportsRepository;
    this.blocksRepository = blocksRepository;
    this.settingsRepository = settingsRepository;
    this.usersStorage = usersStorage;
    this.postsStorage = postsStorage;
  }

  /**
   * Calls get on every provider in field declaration order, so any laziness or scoping behind a
   * provider is triggered here on each call. The argument order, from the accounts repository
   * through the posts DAO, must match the AccountDataCleaner constructor.
   */
  public AccountDataCleaner create() {
    return new AccountDataCleaner(accountsRepository.get(),
        sessionRepository.get(),
        feedRepository.get(),
        profileRepository.get(),
        likesRepository.get(),
        followsRepository.get(),
        gameServices.get(),
        suspectsHolder.get(),
        commentsRepository.get(),
        reportsRepository.get(),
        blocksRepository.get(),
        settingsRepository.get(),
        usersStorage.get(),
        postsStorage.get());
  }

  /**
   * Static overload that takes the same fourteen providers in the same order as the constructor.
   * It returns the factory typed as Factory of AccountDataCleaner, so callers avoid the raw get.
   */
  public static Factory<AccountDataCleaner> create(
      Provider<AccountsRepository> accountsRepository,
      Provider<UserPointsRepository2> sessionRepository,
      Provider<UserAccessLevelRepository> feedRepository,
      Provider<FeedRepository2> profileRepository,
      Provider<NamespacedOrdersRepository> likesRepository,
      Provider<KarmaStatisticsRepository2> followsRepository,
      Provider<GainingService> gameServices,
      Provider<SuspectsDAOHolder> suspectsHolder,
      Provider<KarmaStateRepository2> commentsRepository,
      Provider<InviterStatsRepository2> reportsRepository,
      Provider<CrystalsTransferTransactionsRepository> blocksRepository,
      Provider<AccountRatingRepository> settingsRepository,
      Provider<InstagramUserInfoDao> usersStorage,
      Provider<PostsDao> postsStorage) {
    return new OperationAggregateFactory(accountsRepository,
        sessionRepository,
        feedRepository,
        profileRepository,
        likesRepository,
        followsRepository,
        gameServices,
        suspectsHolder,
        commentsRepository,
        reportsRepository,
        blocksRepository,
        settingsRepository,
        usersStorage,
        postsStorage);
  }
}
