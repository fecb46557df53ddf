package com.talvevan.fazonplus.di.app;

import android.content.Context;

import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResultInterceptor;
import com.talvevan.fazonplus.MessageLogger;
import com.talvevan.fazonplus.activities.logout.MvpLogoutPresenter;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.main.MainActivityInjector;
import com.talvevan.fazonplus.activities.main.MainTestActivity;
import com.talvevan.fazonplus.activities.main.MainTestActivityInjector;
import com.talvevan.fazonplus.activities.main.MvpMainPresenter;
import com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.BundleAccountsPresenterFactoryImpl;
import com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.BundleAccountsPresenterProvider;
import com.talvevan.fazonplus.activities.main.fragments.tabs.posts.MvpPostsPresenter;
import com.talvevan.fazonplus.activities.viewsTasks.fragments.MvpManualViewTasksPresenter;
import com.talvevan.fazonplus.ads.manager.AdsManager;
import com.talvevan.fazonplus.ads.manager.AdsManagerImpl;
import com.talvevan.fazonplus.analitica.AnalyticsTracker;
import com.talvevan.fazonplus.analitica.TrackerFactory;
import com.talvevan.fazonplus.android.ActivityRouter;
import com.talvevan.fazonplus.android.ActivityRouterFactory;
import com.talvevan.fazonplus.android.ResourceProvider;
import com.talvevan.fazonplus.android.SystemServicesFactory;
import com.talvevan.fazonplus.api.AccountStorageRegistry;
import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.api.ApiServiceFactory;
import com.talvevan.fazonplus.api.EventBusClientFactory;
import com.talvevan.fazonplus.api.InterceptorProvider;
import com.talvevan.fazonplus.api.JsMethodResultCallback;
import com.talvevan.fazonplus.devTools.DevToolsContract;
import com.talvevan.fazonplus.devTools.DevToolsManagerFactory;
import com.talvevan.fazonplus.di.AppDependencies;
import com.talvevan.fazonplus.dialogs.instagram.InstagramUserDialogNavigator;
import com.talvevan.fazonplus.dialogs.post.MvpInstagramPostPresenter;
import com.talvevan.fazonplus.dialogs.unfollowAttention.UnfollowAttentionLauncher;
import com.talvevan.fazonplus.factories.ApiFactory;
import com.talvevan.fazonplus.factories.PresenterFactory;
import com.talvevan.fazonplus.fragments.authenticationSick.AuthenticationSickPresenterFactory;
import com.talvevan.fazonplus.fragments.authenticationSick.PresenterFactoryImpl;
import com.talvevan.fazonplus.gainersettings.GainingService;
import com.talvevan.fazonplus.gainersettings.GainingServiceFactory;
import com.talvevan.fazonplus.helpers.AppHelper;
import com.talvevan.fazonplus.helpers.AppHelperFactory;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.helpers.MessageDisplay;
import com.talvevan.fazonplus.helpers.MessageDisplayFactory;
import com.talvevan.fazonplus.helpers.UiHelperFactory;
import com.talvevan.fazonplus.interactors.operation.AccountSessionStore;
import com.talvevan.fazonplus.interactors.AuthenticationHealthInteractor;
import com.talvevan.fazonplus.interactors.BundleUsersPointsLoaderFactory;
import com.talvevan.fazonplus.interactors.CompletableActions;
import com.talvevan.fazonplus.interactors.DropAllDataInteractor;
import com.talvevan.fazonplus.interactors.FeedInteractorFactory;
import com.talvevan.fazonplus.interactors.PointsInteractorFactory;
import com.talvevan.fazonplus.interactors.ProfileInteractorFactory;
import com.talvevan.fazonplus.interactors.SimplePostsStore;
import com.talvevan.fazonplus.interactors.UserMessagesInteractorFactory;
import com.talvevan.fazonplus.interactors.ListInteractorFactory;
import com.talvevan.fazonplus.interactors.ProfileInteractorFactory2;
import com.talvevan.fazonplus.interactors.StateStoreFactory;
import com.talvevan.fazonplus.interactors.StateStoreFactoryFactory;
import com.talvevan.fazonplus.interactors.UpdateCommonDataInteractor;
import com.talvevan.fazonplus.interactors.VoidActionInteractor;
import com.talvevan.fazonplus.interactors.bundle.AccountEligibilityChecker;
import com.talvevan.fazonplus.interactors.bundle.BundleWorkerFactory;
import com.talvevan.fazonplus.interactors.operation.OperationAggregateFactory;
import com.talvevan.fazonplus.interactors.operation.OperationInteractorFactory;
import com.talvevan.fazonplus.interactors.authorization.operations.prepareCurrentAccount.CurrentAccountCallback;
import com.talvevan.fazonplus.interactors.authorization.operations.prepareCurrentAccount.PrepareCurrentAccountFactory;
import com.talvevan.fazonplus.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase;
import com.talvevan.fazonplus.interactors.authorization.operations.saveAccountData.SaveAccountDataFactory;
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationFactory;
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationInteractor;
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationLoaderFactory;
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerPropertiesProvider;
import unnamed.ApiCall;
import unnamed.UserDataLoader;
import com.talvevan.fazonplus.interactors.views.ViewTasksInteractor;
import com.talvevan.fazonplus.managers.AuthCallback;
import com.talvevan.fazonplus.managers.AuthManagerFactory;
import com.talvevan.fazonplus.managers.BatteryOptimizationManager;
import com.talvevan.fazonplus.managers.ContextManagerFactory;
import com.talvevan.fazonplus.managers.Preferences;
import com.talvevan.fazonplus.managers.SyncCallback;
import com.talvevan.fazonplus.model.account.AccountInfo;
import com.talvevan.fazonplus.model.suspects.SuspectsDAOHolder;
import com.talvevan.fazonplus.navigation.AppNavigator;
import com.talvevan.fazonplus.plugins.ActionVisitor;
import com.talvevan.fazonplus.plugins.ActivityReferralPlugin;
import com.talvevan.fazonplus.plugins.PartnershipView;
import com.talvevan.fazonplus.plugins.UserSupportPluginImpl;
import com.talvevan.fazonplus.repositories.AccountRatingRepository;
import com.talvevan.fazonplus.repositories.AccountsBundleRepository;
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider;
import com.talvevan.fazonplus.repositories.AccountsBundleStorage;
import com.talvevan.fazonplus.repositories.AppConfigsRepository;
import com.talvevan.fazonplus.repositories.AppContextStorageFactory;
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository;
import com.talvevan.fazonplus.repositories.CrystalsTransferRepositoryProvider;
import com.talvevan.fazonplus.repositories.CrystalsTransferTransactionsRepository;
import com.talvevan.fazonplus.repositories.FeedRepository2;
import com.talvevan.fazonplus.repositories.FeedRepositoryProvider;
import com.talvevan.fazonplus.repositories.InstagramUserInfoRepository;
import com.talvevan.fazonplus.repositories.InviterStatsRepository2;
import com.talvevan.fazonplus.repositories.InviterStatsRepositoryProvider;
import com.talvevan.fazonplus.repositories.KarmaStateRepository2;
import com.talvevan.fazonplus.repositories.KarmaStateRepositoryProvider;
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepository2;
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepositoryProvider;
import com.talvevan.fazonplus.repositories.NamespacedOrdersRepository;
import com.talvevan.fazonplus.repositories.OrdersPackRepositoryProvider;
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository;
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository;
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepositoryProvider;
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesSource;
import com.talvevan.fazonplus.repositories.UserAccessLevelRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository2;
import com.talvevan.fazonplus.repositories.UserPointsRepositoryProvider;
import com.talvevan.fazonplus.repositories.UserPointsSource;
import com.talvevan.fazonplus.repositories.UserPostsRepository;
import com.talvevan.fazonplus.repositories.UserProfileRepositoryFactory;
import com.talvevan.fazonplus.repositories.accounts.AccountsAsyncRepository;
import com.talvevan.fazonplus.repositories.accounts.AccountsAsyncRepositoryFactory;
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository;
import com.talvevan.fazonplus.repositories.accounts.AccountsStorageFactory;
import com.talvevan.fazonplus.repositories.common.valueStorage.StorageRequests;
import com.talvevan.fazonplus.storages.faveUsers.FaveUsersDao;
import com.talvevan.fazonplus.storages.faveUsers.FaveUsersDatabase;
import com.talvevan.fazonplus.storages.posts.PostsDao;
import com.talvevan.fazonplus.storages.posts.PostsDatabase;
import com.talvevan.fazonplus.storages.top.FollowRelationDao;
import com.talvevan.fazonplus.storages.top.TOPDatabase;
import com.talvevan.fazonplus.storages.top.TOPTargetDao;
import com.talvevan.fazonplus.storages.top.TopTargetDao;
import com.talvevan.fazonplus.storages.users.InstagramUserInfoDao;
import com.talvevan.fazonplus.storages.users.InstagramUserInfoDatabase;
import com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus;
import com.talvevan.fazonplus.userMessages.UserMessagesBus;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.AccountComponent;
import unnamed.AccountsBundleStateInterceptor;
import unnamed.AppStringFactory;
import unnamed.ComponentBuilderWithSubModule;
import unnamed.CoroutinesPoolsProvider;
import unnamed.DiComponentFactory;
import unnamed.DoubleCheck;
import unnamed.InstagramPostComponent;
import unnamed.InstagramPostModule;
import unnamed.ManualViewTasksComponent;
import unnamed.NavigatorHolder;
import unnamed.PostsComponent;
import unnamed.Preconditions2;
import unnamed.Provider;
import unnamed.RepositoryProvider;
import unnamed.TabsFragmentHolder;
import unnamed.TopDependenciesModule;
import unnamed.UserPointsInterceptor;
import unnamed.ViewsInteractorFactory;
import unnamed.ViewsModule;

/**
 * Hand-wired application graph, in the shape of the generated components. Fields holding
 * DoubleCheck-wrapped providers yield one instance per component; the others are served straight
 * from their factory on each get. Subcomponents hold the parent and read its providers.
 */
public final class DaggerAppComponent implements AppComponent {

  private Provider<Context> contextProvider;
  private Provider<RxSourceProvider> schedulersProvider;
  private Provider<com.torbelia.rxbus.RxBus> rxBusProvider;
  private Provider<AppNavigator> navigatorProvider;
  private Provider<NavigatorHolder> navigatorHolderProvider;
  private Provider<CoroutinesPoolsProvider> dispatchersProvider;
  private Provider<AppDependencies> dependenciesProvider;
  private Provider<ActivityHolder> activityHolderProvider;
  private Provider<MessageLogger> loggerProvider;
  private Provider<Boolean> debugBuildProvider;
  private Provider<ClientPersistentManager> persistentManagerProvider;
  private Provider<Preferences> preferencesProvider;
  private Provider<AnalyticsTracker> analyticsProvider;
  private Provider<ActivityRouter> activityRouterProvider;
  private Provider<StateStoreFactory> stateStoreFactoryProvider;
  private Provider<DevToolsContract> devToolsProvider;
  private Provider<ErrorsHandler> errorsHandlerProvider;
  private Provider<ResourceProvider> resourceProvider;
  private Provider<UserMessagesBus> userMessagesBusProvider;
  private Provider<ExtendedUserMessagesBus> extendedUserMessagesBusProvider;
  private Provider<MessageDisplay> messageDisplayProvider;
  private Provider<AppHelper> appHelperProvider;
  private Provider<UserPointsRepository2> userPointsStorageProvider;
  private Provider<UserPointsRepositoryProvider> userPointsRepositoryProvider;
  private Provider<FeedRepository2> feedStorageProvider;
  private Provider<FeedRepositoryProvider> feedRepositoryProvider;
  private Provider<UserAccessLevelRepository> accessLevelStorageProvider;
  private Provider<UserAccessLevelPropertiesRepositoryProvider> accessLevelRepositoryProvider;
  private Provider<NamespacedOrdersRepository> ordersStorageProvider;
  private Provider<OrdersPackRepositoryProvider> ordersRepositoryProvider;
  private Provider<KarmaStatisticsRepository2> karmaStatisticsStorageProvider;
  private Provider<KarmaStatisticsRepositoryProvider> karmaStatisticsRepositoryProvider;
  private Provider<StorageRequests> storageCreatorProvider;
  private Provider<KarmaStateRepository2> karmaStateStorageProvider;
  private Provider<KarmaStateRepositoryProvider> karmaStateRepositoryProvider;
  private Provider<InviterStatsRepository2> inviterStatsStorageProvider;
  private Provider<InviterStatsRepositoryProvider> inviterStatsRepositoryProvider;
  private Provider<AccountRatingRepository> accountRatingStorageProvider;
  private Provider<CrystalsTransferTransactionsRepository> crystalsTransferStorageProvider;
  private Provider<CrystalsTransferRepositoryProvider> crystalsTransferRepositoryProvider;
  private Provider<ServerPropertiesRepository> serverPropertiesRepositoryProvider;
  private Provider<ClientAppPropertiesRepository> clientAppPropertiesRepositoryProvider;
  private Provider<AccountsBundleStorage> accountsBundleStorageProvider;
  private Provider<AccountsBundleRepositoryProvider> accountsBundleRepositoryProvider;
  private Provider<PostsDatabase> postsDatabaseProvider;
  private Provider<PostsDao> postsDaoProvider;
  private Provider<unnamed.PostsRepository> postsRepositoryProvider;
  private Provider<InstagramUserInfoDatabase> instagramUserInfoDatabaseProvider;
  private Provider<InstagramUserInfoDao> instagramUserInfoDaoProvider;
  private Provider<InstagramUserInfoRepository> instagramUserInfoRepositoryProvider;
  private Provider<FaveUsersDatabase> faveUsersDatabaseProvider;
  private Provider<FaveUsersDao> faveUsersDaoProvider;
  private Provider<SuspectsDAOHolder> suspectsDaoHolderProvider;
  private Provider<TOPDatabase> topDatabaseProvider;
  private Provider<FollowRelationDao> followRelationDaoProvider;
  private Provider<TOPTargetDao> topLanguageDaoProvider;
  private Provider<TopTargetDao> topTargetDaoProvider;
  private Provider<com.talvevan.fazonplus.repositories.top.TopLanguageRepository> topLanguageRepositoryProvider;
  private Provider<com.talvevan.fazonplus.repositories.FaveUsersRepository> faveUsersRepositoryProvider;
  private Provider<com.talvevan.fazonplus.interactors.faveUsers.FaveUserAction> deleteFaveUserInteractorProvider;
  private Provider<AppConfigsRepository> appConfigsRepositoryProvider;
  private Provider<AccountsAsyncRepository> accountsStorageProvider;
  private Provider<AccountsRepository> accountsRepositoryProvider;
  private Provider<GainingService> gainingServiceProvider;
  private Provider<InterceptorProvider> interceptorProvider;
  private Provider<ApiFactory> apiFactoryProvider;
  private Provider<AccountStorageRegistry> accountStorageRegistryProvider;
  private Provider<AccountSessionStore> accountSessionStoreProvider;
  private Provider<DropAllDataInteractor> dropAllDataInteractorProvider;
  private Provider<AuthCallback> authCallbackProvider;
  private Provider<AccountEligibilityChecker> accountEligibilityCheckerProvider;
  private Provider<VoidActionInteractor> bundleUsersPointsLoaderProvider;
  private Provider<UserPointsSource> userPointsSourceProvider;
  private Provider<UserAccessLevelPropertiesSource> accessLevelSourceProvider;
  private Provider<AdsManager> adsManagerProvider;
  private Provider<ServerAuthenticationInteractor> serverAuthenticationProvider;
  private Provider<PreservationAccountDataUseCase> accountDataSaverProvider;
  private Provider<CurrentAccountCallback> currentAccountPreparerProvider;
  private Provider<ServerPropertiesProvider> serverPropertiesProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.contextProvider = ContextFactory.newContextFactory(builder.appModule);
    this.schedulersProvider = SchedulersFactory.newSchedulersFactory(builder.appModule);
    this.rxBusProvider = RxBusFactory.newRxBusFactory(builder.appModule);
    this.navigatorProvider = NavigatorFactory.newNavigatorFactory(builder.appModule);
    this.navigatorHolderProvider = ConfigFactory.newConfigFactory(builder.appModule);
    // Scoped: every get of the module starts its own thread pool.
    this.dispatchersProvider = DoubleCheck.of(RootCheckerFactory.newRootCheckerFactory(builder.appModule));
    this.dependenciesProvider = ComponentHolderFactory.newComponentHolderFactory(builder.appModule);
    this.activityHolderProvider = AppSettingsFactory.newAppSettingsFactory(builder.appModule);
    this.loggerProvider = AppInfoFactory.newAppInfoFactory(builder.appModule);
    this.debugBuildProvider = BooleanFlagFactory.newFlagFactory(builder.appModule);
    this.persistentManagerProvider = DoubleCheck.of(ClientPersistentManagerFactory.newClientPersistentManagerFactory(builder.appModule, contextProvider));
    this.preferencesProvider = DoubleCheck.of((Provider) ContextManagerFactory.create(contextProvider));
    this.analyticsProvider = DoubleCheck.of((Provider) TrackerFactory.create(contextProvider));
    this.activityRouterProvider = DoubleCheck.of((Provider) ActivityRouterFactory.create(preferencesProvider, analyticsProvider));
    this.stateStoreFactoryProvider = StateStoreFactoryFactory.create(schedulersProvider);
    this.devToolsProvider = DoubleCheck.of((Provider) DevToolsManagerFactory.create(contextProvider, activityRouterProvider, stateStoreFactoryProvider));
    // Unscoped: a new handler on every get, all posting to the module's one bus.
    this.errorsHandlerProvider = HelperFactory.newHelperFactory(builder.appModule, devToolsProvider);
    this.resourceProvider = DoubleCheck.of((Provider) SystemServicesFactory.create(contextProvider));
    this.userMessagesBusProvider = DoubleCheck.of(UserMessagesBusFactory.newUserMessagesBusFactory(builder.appModule, resourceProvider, loggerProvider));
    this.extendedUserMessagesBusProvider = DoubleCheck.of(UserMessagesFactory.newUserMessagesFactory(builder.appModule, userMessagesBusProvider, resourceProvider));
    this.messageDisplayProvider = MessageDisplayFactory.create(builder.uiHelperFactory, contextProvider);
    this.appHelperProvider = AppHelperFactory.create(builder.uiHelperFactory, contextProvider);

    // Storage factories are unscoped: the module's storage creator already keeps one storage per
    // file. The per-namespace repository caches above them are scoped.
    this.userPointsStorageProvider = RepositoryDaoFactory.newRepositoryDaoFactory(builder.appModule2);
    this.userPointsRepositoryProvider = DoubleCheck.of(SecondaryRepositoryFactory.newSecondaryRepositoryFactory(builder.appModule2, userPointsStorageProvider, errorsHandlerProvider));
    this.feedStorageProvider = FeedRepositoryFactory.create(builder.appModule2);
    this.feedRepositoryProvider = DoubleCheck.of(PhotoRepositoryFactory.create(builder.appModule2, feedStorageProvider, errorsHandlerProvider));
    this.accessLevelStorageProvider = SettingsRepositoryFactory2.newSettingsRepositoryFactory(builder.appModule2);
    this.accessLevelRepositoryProvider = DoubleCheck.of(PrimaryRepositoryFactory.newPrimaryRepositoryFactory(builder.appModule2, accessLevelStorageProvider, errorsHandlerProvider));
    this.ordersStorageProvider = OrderRepositoryFactory.create(builder.appModule2);
    this.ordersRepositoryProvider = DoubleCheck.of(TagRepositoryFactory.create(builder.appModule2, ordersStorageProvider, errorsHandlerProvider));
    this.karmaStatisticsStorageProvider = SessionRepositoryFactory.create(builder.appModule2);
    this.karmaStatisticsRepositoryProvider = DoubleCheck.of(ProfileRepositoryFactory.create(builder.appModule2, karmaStatisticsStorageProvider, errorsHandlerProvider));
    this.storageCreatorProvider = ValueStorageFactory.newValueStorageFactory(builder.appModule2);
    this.karmaStateStorageProvider = ValueStorageLikesFactory.create(builder.appModule2, storageCreatorProvider);
    this.karmaStateRepositoryProvider = DoubleCheck.of(LikesRepositoryFactory.create(builder.appModule2, karmaStateStorageProvider, userPointsStorageProvider, errorsHandlerProvider));
    this.inviterStatsStorageProvider = SettingsRepositoryFactory.create(builder.appModule2);
    this.inviterStatsRepositoryProvider = DoubleCheck.of(CommentRepositoryFactory.create(builder.appModule2, inviterStatsStorageProvider, errorsHandlerProvider));
    this.accountRatingStorageProvider = CacheRepositoryFactory.newCacheRepositoryFactory(builder.appModule2);
    this.crystalsTransferStorageProvider = PreferenceRepositoryFactory.newPreferenceRepositoryFactory(builder.appModule2);
    this.crystalsTransferRepositoryProvider = DoubleCheck.of(FeedRepositoryFactory2.newFeedRepositoryFactory(builder.appModule2, crystalsTransferStorageProvider, errorsHandlerProvider));
    this.serverPropertiesRepositoryProvider = DoubleCheck.of(BalanceRepositoryFactory.create(builder.appModule2, errorsHandlerProvider));
    this.clientAppPropertiesRepositoryProvider = DoubleCheck.of(AccountRepositoryFactory.newAccountRepositoryFactory(builder.appModule2, errorsHandlerProvider));
    this.accountsBundleStorageProvider = UserRepositoryFactory.newUserRepositoryFactory(builder.appModule2);
    this.accountsBundleRepositoryProvider = DoubleCheck.of(HistoryRepositoryFactory.newHistoryRepositoryFactory(builder.appModule2, errorsHandlerProvider));
    this.postsDatabaseProvider = PostsDatabaseFactory.create(builder.appModule2);
    this.postsDaoProvider = DoubleCheck.of(PostsDaoFactory.create(builder.appModule2, postsDatabaseProvider));
    this.postsRepositoryProvider = PostsRepositoryFactory.create(builder.appModule2, postsDaoProvider);
    this.instagramUserInfoDatabaseProvider = DoubleCheck.of(InstagramUserInfoDatabaseFactory.create(builder.appModule2, contextProvider));
    this.instagramUserInfoDaoProvider = DoubleCheck.of(UserInfoDaoFactory.create(builder.appModule2, instagramUserInfoDatabaseProvider));
    this.instagramUserInfoRepositoryProvider = SearchRepositoryFactory.create(builder.appModule2, instagramUserInfoDaoProvider);
    this.faveUsersDatabaseProvider = DoubleCheck.of(FaveUsersDatabaseFactory.create(builder.appModule2, contextProvider));
    this.faveUsersDaoProvider = DoubleCheck.of(FaveUsersDaoFactory.create(builder.appModule2, faveUsersDatabaseProvider));
    this.suspectsDaoHolderProvider = DoubleCheck.of(SuspectsHolderFactory.newSuspectsHolderFactory(builder.appModule2, contextProvider));
    this.topDatabaseProvider = DoubleCheck.of(TopDatabaseFactory.create(builder.appModule2, contextProvider));
    this.followRelationDaoProvider = DoubleCheck.of(TopDaoFactory.create(builder.appModule2, topDatabaseProvider));
    this.topLanguageDaoProvider = DoubleCheck.of(TopStorageFactory.newTopStorageFactory(builder.appModule2, topDatabaseProvider));
    this.topTargetDaoProvider = DoubleCheck.of(TopCacheFactory.newTopCacheFactory(builder.appModule2, topDatabaseProvider));
    this.topLanguageRepositoryProvider = DoubleCheck.of(TopRepositoryProvider.create(builder.appModule2));
    this.faveUsersRepositoryProvider = FavoriteRepositoryFactory.create(builder.appModule2, faveUsersDaoProvider);
    this.deleteFaveUserInteractorProvider = new Provider<com.talvevan.fazonplus.interactors.faveUsers.FaveUserAction>() {
      @Override
      public com.talvevan.fazonplus.interactors.faveUsers.FaveUserAction get() {
        return Preconditions2.checkNotNull(builder.appModule.createFaveUsersInteractor(schedulersProvider.get(), builder.appModule.createDeleteFaveUserUseCase(faveUsersRepositoryProvider.get())), "Cannot return null from a non-@Nullable @Provides method");
      }
    };

    this.appConfigsRepositoryProvider = DoubleCheck.of((Provider) AppContextStorageFactory.create(contextProvider));
    this.accountsStorageProvider = DoubleCheck.of((Provider) AccountsStorageFactory.create(debugBuildProvider));
    this.accountsRepositoryProvider = DoubleCheck.of((Provider) AccountsAsyncRepositoryFactory.create(accountsStorageProvider));
    this.gainingServiceProvider = DoubleCheck.of((Provider) GainingServiceFactory.create(contextProvider, userPointsStorageProvider, messageDisplayProvider, analyticsProvider));
    this.interceptorProvider = (Provider) EventBusClientFactory.create(rxBusProvider);
    this.apiFactoryProvider = DoubleCheck.of(PresenterFactory.create(gainingServiceProvider, interceptorProvider, persistentManagerProvider, appConfigsRepositoryProvider));
    this.accountStorageRegistryProvider = DoubleCheck.of(ApiServiceFactory.create(accountRatingStorageProvider, userPointsStorageProvider, karmaStateStorageProvider, accountsBundleStorageProvider, karmaStatisticsStorageProvider, accessLevelStorageProvider));
    this.accountSessionStoreProvider = (Provider) OperationAggregateFactory.create(accountsRepositoryProvider, userPointsStorageProvider, accessLevelStorageProvider, feedStorageProvider, ordersStorageProvider, karmaStatisticsStorageProvider, gainingServiceProvider, suspectsDaoHolderProvider, karmaStateStorageProvider, inviterStatsStorageProvider, crystalsTransferStorageProvider, accountRatingStorageProvider, instagramUserInfoDaoProvider, postsDaoProvider);
    this.dropAllDataInteractorProvider = (Provider) ListInteractorFactory.create(schedulersProvider, rxBusProvider, accountsRepositoryProvider, accountsBundleRepositoryProvider, accountSessionStoreProvider, preferencesProvider, analyticsProvider, instagramUserInfoDaoProvider, postsDaoProvider);
    this.authCallbackProvider = DoubleCheck.of((Provider) AuthManagerFactory.create(accountsRepositoryProvider, accountsBundleRepositoryProvider, dropAllDataInteractorProvider, dependenciesProvider));
    this.accountEligibilityCheckerProvider = (Provider) BundleWorkerFactory.create(accountsRepositoryProvider, authCallbackProvider, errorsHandlerProvider, dependenciesProvider, activityRouterProvider);
    this.bundleUsersPointsLoaderProvider = (Provider) BundleUsersPointsLoaderFactory.create(accountsRepositoryProvider, apiFactoryProvider, errorsHandlerProvider, userPointsStorageProvider, schedulersProvider);
    // The current-account sources follow sign-in and sign-out themselves, so one of each serves
    // the whole process.
    this.userPointsSourceProvider = DoubleCheck.of((Provider) com.talvevan.fazonplus.repositories.UserPointsRepositoryFactory.create(dependenciesProvider, stateStoreFactoryProvider));
    this.accessLevelSourceProvider = DoubleCheck.of((Provider) UserProfileRepositoryFactory.create(dependenciesProvider, stateStoreFactoryProvider));
    this.adsManagerProvider = DoubleCheck.of(new Provider<AdsManager>() {
      @Override
      public AdsManager get() {
        return new AdsManagerImpl(accountsRepositoryProvider.get(), accessLevelStorageProvider.get(), schedulersProvider.get());
      }
    });
    // Sign-in steps: unscoped, each sign-in gets its own operation.
    this.serverAuthenticationProvider = (Provider) ServerAuthenticationFactory.provideFactory(StringValueFactory.newStringValueFactory(builder.appModule), apiFactoryProvider, new Provider<ApiCall>() {
      @Override
      public ApiCall get() {
        return new UserDataLoader();
      }
    }, (Provider) OperationInteractorFactory.getInstance(), loggerProvider, clientAppPropertiesRepositoryProvider, serverPropertiesRepositoryProvider);
    this.accountDataSaverProvider = (Provider) SaveAccountDataFactory.provideFactory(accountsRepositoryProvider, gainingServiceProvider, accountsBundleRepositoryProvider, userPointsStorageProvider, accessLevelStorageProvider, instagramUserInfoRepositoryProvider, postsDaoProvider);
    this.currentAccountPreparerProvider = (Provider) PrepareCurrentAccountFactory.provideFactory(accountsRepositoryProvider, dependenciesProvider);
    this.serverPropertiesProvider = (Provider) ServerAuthenticationLoaderFactory.provideFactory(gainingServiceProvider);
  }

  @Override
  public ComponentBuilderWithSubModule.Builder getViewBuilder() {
    return new ViewComponentBuilder();
  }

  @Override
  public MvpLogoutPresenter getLogoutPresenter() {
    return new MvpLogoutPresenter(dropAllDataInteractorProvider.get(), dependenciesProvider.get(), schedulersProvider.get(), activityRouterProvider.get(), gainingServiceProvider.get());
  }

  @Override
  public MvpMainPresenter getMainPresenter() {
    return new MvpMainPresenter(accountsRepositoryProvider.get(), schedulersProvider.get(), dependenciesProvider.get(), userPointsStorageProvider.get(), userPointsSourceProvider.get(), accessLevelSourceProvider.get(), accountEligibilityCheckerProvider.get(), bundleUsersPointsLoaderProvider.get());
  }

  @Override
  public BundleAccountsPresenterProvider getBundleAccountsPresenter() {
    return new BundleAccountsPresenterFactoryImpl(accountsRepositoryProvider, schedulersProvider, dropAllDataInteractorProvider.get(), navigatorProvider.get(), accountsBundleRepositoryProvider.get(), dependenciesProvider.get(), userPointsStorageProvider.get(), activityRouterProvider.get(), accountEligibilityCheckerProvider);
  }

  @Override
  public void injectMainActivity(MainActivity target) {
    MainActivityInjector.inject(target, getAnalyticsPlugin());
  }

  @Override
  public void injectMainTestActivity(MainTestActivity target) {
    MainTestActivityInjector.inject(target, gainingServiceProvider.get());
    MainTestActivityInjector.inject(target, appHelperProvider.get());
    MainTestActivityInjector.inject(target, messageDisplayProvider.get());
  }

  @Override
  public com.torbelia.rxbus.RxBus getEventBus() {
    return rxBusProvider.get();
  }

  @Override
  public ResourceProvider getAndroidSupport() {
    return resourceProvider.get();
  }

  @Override
  public AccountsRepository getAccountsRepository() {
    return accountsRepositoryProvider.get();
  }

  @Override
  public CoroutinesPoolsProvider getRootChecker() {
    return dispatchersProvider.get();
  }

  @Override
  public AppNavigator getNavigator() {
    return navigatorProvider.get();
  }

  @Override
  public NavigatorHolder getConfig() {
    return navigatorHolderProvider.get();
  }

  @Override
  public GainingService getGsHelper() {
    return gainingServiceProvider.get();
  }

  @Override
  public ClientAppPropertiesRepository getNetworkRepository() {
    return clientAppPropertiesRepositoryProvider.get();
  }

  @Override
  public ServerPropertiesRepository getSyncRepository() {
    return serverPropertiesRepositoryProvider.get();
  }

  @Override
  public AppConfigsRepository getProfileRepository() {
    return appConfigsRepositoryProvider.get();
  }

  @Override
  public AccountsBundleRepositoryProvider getHistoryRepository() {
    return accountsBundleRepositoryProvider.get();
  }

  @Override
  public ApiFactory getFactory() {
    return apiFactoryProvider.get();
  }

  @Override
  public ApiFactory apiRequester() {
    return apiFactoryProvider.get();
  }

  @Override
  public ClientAppPropertiesRepository remoteConfigLoader() {
    return clientAppPropertiesRepositoryProvider.get();
  }

  @Override
  public ServerPropertiesRepository serverDateGetter() {
    return serverPropertiesRepositoryProvider.get();
  }

  @Override
  public AppConfigsRepository config() {
    return appConfigsRepositoryProvider.get();
  }

  @Override
  public AccountsBundleStorage getSessionRepository() {
    return accountsBundleStorageProvider.get();
  }

  @Override
  public AccountStorageRegistry getApiClient() {
    return accountStorageRegistryProvider.get();
  }

  @Override
  public ActivityRouter getActivityRouter() {
    return activityRouterProvider.get();
  }

  @Override
  public UserMessagesBus getUserMessagesBus() {
    return userMessagesBusProvider.get();
  }

  @Override
  public UserPointsRepository2 getRepositoryDao() {
    return userPointsStorageProvider.get();
  }

  @Override
  public Preferences getSessionManager() {
    return preferencesProvider.get();
  }

  @Override
  public UserAccessLevelRepository getSettingsRepository() {
    return accessLevelStorageProvider.get();
  }

  @Override
  public DevToolsContract getDevTools() {
    return devToolsProvider.get();
  }

  @Override
  public AnalyticsTracker getAnalytics() {
    return analyticsProvider.get();
  }

  @Override
  public KarmaStateRepository2 getOfflineRepository() {
    return karmaStateStorageProvider.get();
  }

  @Override
  public AccountRatingRepository getCacheRepository() {
    return accountRatingStorageProvider.get();
  }

  @Override
  public UserPointsRepositoryProvider getSecondaryRepository() {
    return userPointsRepositoryProvider.get();
  }

  @Override
  public SyncCallback getPushManager() {
    return new BatteryOptimizationManager(contextProvider.get(), activityRouterProvider.get(), preferencesProvider.get());
  }

  @Override
  public AuthCallback getAccountManager() {
    return authCallbackProvider.get();
  }

  @Override
  public UserAccessLevelPropertiesRepositoryProvider getPrimaryRepository() {
    return accessLevelRepositoryProvider.get();
  }

  @Override
  public FeedRepositoryProvider getFeedRepository() {
    return feedRepositoryProvider.get();
  }

  @Override
  public OrdersPackRepositoryProvider getSearchRepository() {
    return ordersRepositoryProvider.get();
  }

  @Override
  public KarmaStatisticsRepositoryProvider getKarmaStatisticsRepository() {
    return karmaStatisticsRepositoryProvider.get();
  }

  @Override
  public InviterStatsRepositoryProvider getSubscriptionRepository() {
    return inviterStatsRepositoryProvider.get();
  }

  @Override
  public CrystalsTransferRepositoryProvider getQueueRepository() {
    return crystalsTransferRepositoryProvider.get();
  }

  @Override
  public KarmaStateRepositoryProvider getUploadRepository() {
    return karmaStateRepositoryProvider.get();
  }

  @Override
  public AuthenticationSickPresenterFactory getSickAuthenticationFragment() {
    return new PresenterFactoryImpl(new AuthenticationHealthInteractor(OperationInteractorFactory.getInstance().get(), schedulersProvider.get()), apiFactoryProvider.get(), schedulersProvider.get());
  }

  @Override
  public PartnershipView getAnalyticsPlugin() {
    return new UserSupportPluginImpl(activityRouterProvider.get());
  }

  @Override
  public ActionVisitor getCrashPlugin() {
    return new ActivityReferralPlugin(activityRouterProvider.get());
  }

  @Override
  public MessageDisplay getHelpers() {
    return messageDisplayProvider.get();
  }

  @Override
  public AppDependencies getDiComponent() {
    return dependenciesProvider.get();
  }

  @Override
  public ActivityHolder getAppSettings() {
    return activityHolderProvider.get();
  }

  @Override
  public AdsManager getAdsManager() {
    return adsManagerProvider.get();
  }

  @Override
  public RxSourceProvider getSchedulers() {
    return schedulersProvider.get();
  }

  @Override
  public InstagramUserInfoDao getUserStorage() {
    return instagramUserInfoDaoProvider.get();
  }

  @Override
  public AccountComponent.Builder getSvBuilder() {
    return new AccountComponentBuilder();
  }

  @Override
  public unnamed.ReauthComponent.Builder getUwBuilder() {
    return new unnamed.ReauthComponentImpl.BuilderImpl(this);
  }

  @Override
  public unnamed.SpecifyInviterComponent.Builder getTyBuilder() {
    return new unnamed.SpecifyInviterComponentImpl.BuilderImpl(this);
  }

  @Override
  public com.talvevan.fazonplus.di.authentication.AuthenticationComponent.Builder authenticationComponentBuilder() {
    return new com.talvevan.fazonplus.di.authentication.AuthenticationComponentImpl.BuilderImpl(this);
  }

  @Override
  public ServerAuthenticationInteractor getServerAuthentication() {
    return serverAuthenticationProvider.get();
  }

  @Override
  public PreservationAccountDataUseCase getAccountDataSaver() {
    return accountDataSaverProvider.get();
  }

  @Override
  public CurrentAccountCallback getCurrentAccountPreparer() {
    return currentAccountPreparerProvider.get();
  }

  @Override
  public ServerPropertiesProvider getServerPropertiesProvider() {
    return serverPropertiesProvider.get();
  }

  @Override
  public StateStoreFactory getStateStoreFactory() {
    return stateStoreFactoryProvider.get();
  }

  @Override
  public ErrorsHandler getErrorsHandler() {
    return errorsHandlerProvider.get();
  }

  @Override
  public DropAllDataInteractor getDropAllDataInteractor() {
    return dropAllDataInteractorProvider.get();
  }

  @Override
  public UnfollowAttentionLauncher getUnfollowDialog() {
    return new UnfollowAttentionLauncher(activityRouterProvider.get(), preferencesProvider.get());
  }

  public static final class Builder {
    private AppModule appModule;

    private AppModule2 appModule2;

    private UiHelperFactory uiHelperFactory;

    private Builder() {
    }

    public AppComponent build() {
      // Both modules carry state and constructor arguments, so they must be given; the helper
      // module has none and is made here when left out.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (appModule2 == null) {
        throw new IllegalStateException(AppModule2.class.getCanonicalName() + " must be set");
      }
      if (uiHelperFactory == null) {
        this.uiHelperFactory = new UiHelperFactory();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions2.checkNotNull(appModule);
      return this;
    }

    public Builder appModule2(AppModule2 appModule2) {
      this.appModule2 = Preconditions2.checkNotNull(appModule2);
      return this;
    }

    public Builder uiHelperFactory(UiHelperFactory uiHelperFactory) {
      this.uiHelperFactory = Preconditions2.checkNotNull(uiHelperFactory);
      return this;
    }
  }

  private final class ViewComponentBuilder implements ComponentBuilderWithSubModule.Builder {
    private TabsFragmentHolder featureSubModule;

    @Override
    public ComponentBuilderWithSubModule.Builder featureSubModule(TabsFragmentHolder subModule) {
      this.featureSubModule = Preconditions2.checkNotNull(subModule);
      return this;
    }

    @Override
    public ComponentBuilderWithSubModule build() {
      if (featureSubModule == null) {
        throw new IllegalStateException(TabsFragmentHolder.class.getCanonicalName() + " must be set");
      }
      return new ComponentBuilderWithSubModule() {
      };
    }
  }

  private final class AccountComponentBuilder implements AccountComponent.Builder {
    private RepositoryProvider repositoryProvider;

    private TopDependenciesModule topDependenciesModule;

    @Override
    public AccountComponent.Builder repositoryProvider(RepositoryProvider repositoryProvider) {
      this.repositoryProvider = Preconditions2.checkNotNull(repositoryProvider);
      return this;
    }

    @Override
    public AccountComponent.Builder user(TopDependenciesModule module) {
      this.topDependenciesModule = Preconditions2.checkNotNull(module);
      return this;
    }

    @Override
    public AccountComponent build() {
      if (repositoryProvider == null) {
        throw new IllegalStateException(RepositoryProvider.class.getCanonicalName() + " must be set");
      }
      if (topDependenciesModule == null) {
        throw new IllegalStateException(TopDependenciesModule.class.getCanonicalName() + " must be set");
      }
      return new AccountComponentImpl(this);
    }
  }

  /**
   * One per signed-in account. The account's Api, scope, common-data updater and repositories are
   * scoped to it; the app's bindings come from the enclosing component.
   */
  private final class AccountComponentImpl implements AccountComponent {
    private final RepositoryProvider repositoryProvider;

    private final TopDependenciesModule topDependenciesModule;

    private Provider<AccountInfo> accountInfoProvider;
    private Provider<String> namespaceProvider;
    private Provider<Api> apiProvider;
    private Provider<com.talvevan.fazonplus.di.AppComponent> scopeProvider;
    private Provider<UserPointsRepository> userPointsRepositoryProvider;
    private Provider<UserAccessLevelPropertiesRepository> accessLevelPropertiesRepositoryProvider;
    private Provider<JsMethodResultCallback> entitiesUpdaterProvider;
    private Provider<JsMethodResultInterceptor> interceptorChainProvider;
    private Provider<UpdateCommonDataInteractor> updateCommonDataInteractorProvider;
    private Provider<com.talvevan.fazonplus.billing.BillingManager> billingManagerProvider;
    private Provider<com.talvevan.fazonplus.repositories.SuspectsRepository> suspectsRepositoryProvider;
    private Provider<com.talvevan.fazonplus.interactors.suspects.CheckSuspectsInteractorImpl> checkSuspectsInteractorProvider;
    private Provider<com.talvevan.fazonplus.interactors.suspects.SuspectsSyncInteractor> suspectsSyncInteractorProvider;
    private Provider<com.talvevan.fazonplus.interactors.PunishDeceiversInteractorImpl> punishDeceiversInteractorProvider;
    private Provider<com.talvevan.fazonplus.interactors.CleaningInteractorImpl> cleaningInteractorProvider;

    private AccountComponentImpl(AccountComponentBuilder builder) {
      this.repositoryProvider = builder.repositoryProvider;
      this.topDependenciesModule = builder.topDependenciesModule;
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.accountInfoProvider = new Provider<AccountInfo>() {
        @Override
        public AccountInfo get() {
          return Preconditions2.checkNotNull(topDependenciesModule.getAccountInfo(), "Cannot return null from a non-@Nullable @Provides method");
        }
      };
      this.namespaceProvider = new Provider<String>() {
        @Override
        public String get() {
          return Preconditions2.checkNotNull(topDependenciesModule.getNamespace(), "Cannot return null from a non-@Nullable @Provides method");
        }
      };
      // Scoped: the account talks to the server through one Api, destroyed with the session.
      this.apiProvider = DoubleCheck.of(new Provider<Api>() {
        @Override
        public Api get() {
          return Preconditions2.checkNotNull(topDependenciesModule.createApi(apiFactoryProvider.get(), namespaceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        }
      });
      this.scopeProvider = DoubleCheck.of(new Provider<com.talvevan.fazonplus.di.AppComponent>() {
        @Override
        public com.talvevan.fazonplus.di.AppComponent get() {
          return Preconditions2.checkNotNull(topDependenciesModule.createAccountLifecycle(), "Cannot return null from a non-@Nullable @Provides method");
        }
      });
      this.userPointsRepositoryProvider = new Provider<UserPointsRepository>() {
        @Override
        public UserPointsRepository get() {
          return Preconditions2.checkNotNull(repositoryProvider.getUserPointsRepository(), "Cannot return null from a non-@Nullable @Provides method");
        }
      };
      this.accessLevelPropertiesRepositoryProvider = new Provider<UserAccessLevelPropertiesRepository>() {
        @Override
        public UserAccessLevelPropertiesRepository get() {
          return Preconditions2.checkNotNull(repositoryProvider.getUserAccessLevelPropertiesRepository(), "Cannot return null from a non-@Nullable @Provides method");
        }
      };
      this.entitiesUpdaterProvider = new Provider<JsMethodResultCallback>() {
        @Override
        public JsMethodResultCallback get() {
          return Preconditions2.checkNotNull(topDependenciesModule.createEntitiesUpdater(accountStorageRegistryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        }
      };
      this.interceptorChainProvider = new Provider<JsMethodResultInterceptor>() {
        @Override
        public JsMethodResultInterceptor get() {
          return Preconditions2.checkNotNull(topDependenciesModule.createInterceptorChain(
                  new UserPointsInterceptor(userPointsRepositoryProvider.get()),
                  new AccountsBundleStateInterceptor(accountsBundleRepositoryProvider.get())),
                  "Cannot return null from a non-@Nullable @Provides method");
        }
      };
      // Scoped: the updater allows one live instance until shutdown, which the teardown calls.
      this.updateCommonDataInteractorProvider = DoubleCheck.of((Provider) ProfileInteractorFactory2.create(apiProvider, schedulersProvider, userPointsRepositoryProvider, accessLevelPropertiesRepositoryProvider, new Provider<AccountsBundleRepository>() {
        @Override
        public AccountsBundleRepository get() {
          return Preconditions2.checkNotNull(repositoryProvider.createApiRepository(apiProvider.get(), accountsBundleRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        }
      }, serverPropertiesRepositoryProvider, clientAppPropertiesRepositoryProvider, new Provider<com.talvevan.fazonplus.repositories.KarmaStateRepository>() {
        @Override
        public com.talvevan.fazonplus.repositories.KarmaStateRepository get() {
          return Preconditions2.checkNotNull(repositoryProvider.getKarmaStateRepository(), "Cannot return null from a non-@Nullable @Provides method");
        }
      }));
    }

    private final Provider<com.talvevan.fazonplus.interactors.top.useCases.LanguageUseCase> topLanguageUseCaseProvider = new Provider<com.talvevan.fazonplus.interactors.top.useCases.LanguageUseCase>() {
      @Override
      public com.talvevan.fazonplus.interactors.top.useCases.LanguageUseCase get() {
        return Preconditions2.checkNotNull(topDependenciesModule.createGetSelectedTopUserLanguageUseCase(topLanguageRepositoryProvider.get(), topTargetDaoProvider.get(), topLanguageDaoProvider.get(), accountInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    };

    private final Provider<com.talvevan.fazonplus.interactors.top.useCases.TargetUserUseCase> topTargetUserUseCaseProvider = new Provider<com.talvevan.fazonplus.interactors.top.useCases.TargetUserUseCase>() {
      @Override
      public com.talvevan.fazonplus.interactors.top.useCases.TargetUserUseCase get() {
        return Preconditions2.checkNotNull(topDependenciesModule.createGetSelectedTopTargetUserUseCase(accountInfoProvider.get(), topLanguageDaoProvider.get(), topTargetDaoProvider.get(), faveUsersRepositoryProvider.get(), topLanguageRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    };

    // Scoped: the TOP list, its follow queue and its statuses live as long as the account.
    private final Provider<com.talvevan.fazonplus.interactors.top.TopInteractor> topInteractorProvider = DoubleCheck.of(new Provider<com.talvevan.fazonplus.interactors.top.TopInteractor>() {
      @Override
      public com.talvevan.fazonplus.interactors.top.TopInteractor get() {
        return Preconditions2.checkNotNull(topDependenciesModule.createTopInteractor(apiProvider.get(), accountInfoProvider.get(), scopeProvider.get(), stateStoreFactoryProvider.get(), followRelationDaoProvider.get(), userMessagesBusProvider.get(), extendedUserMessagesBusProvider.get(), analyticsProvider.get(), entitiesUpdaterProvider.get(), topLanguageUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    });

    private final Provider<com.talvevan.fazonplus.interactors.top.TargetUserInteractor> selectedTopTargetUserInteractorProvider = new Provider<com.talvevan.fazonplus.interactors.top.TargetUserInteractor>() {
      @Override
      public com.talvevan.fazonplus.interactors.top.TargetUserInteractor get() {
        return Preconditions2.checkNotNull(topDependenciesModule.createGetSelectedTopTargetUserInteractor(topTargetUserUseCaseProvider.get(), schedulersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    };

    // Scoped: one redeem at a time for the account, its progress kept across screens.
    @SuppressWarnings("unchecked")
    private final Provider<com.talvevan.fazonplus.interactors.GiftCodeInteractor> giftCodeInteractorProvider = DoubleCheck.of((Provider) com.talvevan.fazonplus.interactors.TransactionInteractorFactory.create(stateStoreFactoryProvider, dispatchersProvider, new Provider<Api>() {
      @Override
      public Api get() {
        return apiProvider.get();
      }
    }, errorsHandlerProvider, schedulersProvider, new Provider<JsMethodResultCallback>() {
      @Override
      public JsMethodResultCallback get() {
        return entitiesUpdaterProvider.get();
      }
    }, new Provider<com.talvevan.fazonplus.di.AppComponent>() {
      @Override
      public com.talvevan.fazonplus.di.AppComponent get() {
        return scopeProvider.get();
      }
    }));

    @Override
    public com.talvevan.fazonplus.activities.main.fragments.tabs.top.MvpTOPPresenter topPresenter() {
      return new com.talvevan.fazonplus.activities.main.fragments.tabs.top.MvpTOPPresenter(topInteractorProvider.get(), selectedTopTargetUserInteractorProvider.get());
    }

    @Override
    public com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm.SelectTOPUserLanguageViewModel selectTOPUserLanguageViewModel() {
      return topDependenciesModule.createSelectTopUserLanguageViewModel(
          topDependenciesModule.createSelectTopUserLanguageInteractor(topTargetDaoProvider.get(), topLanguageDaoProvider.get(), schedulersProvider.get(), accountInfoProvider.get()),
          topDependenciesModule.createGetAvailableTopLanguagesInteractor(topLanguageUseCaseProvider.get(), topLanguageRepositoryProvider.get(), schedulersProvider.get()),
          userMessagesBusProvider.get());
    }

    @Override
    public com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm.SelectTOPTargetUserViewModel selectTOPTargetUserViewModel() {
      return topDependenciesModule.createSelectTopTargetUserViewModel(userMessagesBusProvider.get(), deleteFaveUserInteractorProvider.get(),
          topDependenciesModule.createSelectTopTargetUserInteractor(accountInfoProvider.get(), dispatchersProvider.get(), topTargetDaoProvider.get(), schedulersProvider.get()),
          topDependenciesModule.createGetAvailableTopTargetUsersInteractor(schedulersProvider.get(), faveUsersDaoProvider.get(), topTargetDaoProvider.get(), topLanguageDaoProvider.get(), topLanguageRepositoryProvider.get(), accountInfoProvider.get()));
    }

    @Override
    public com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm.ConfirmTOPEnteranceViewModel confirmTOPEnteranceViewModel() {
      return topDependenciesModule.createConfirmTopEnteranceViewModel(
          topDependenciesModule.createEnterTopInteractor(apiProvider.get(), schedulersProvider.get(), userMessagesBusProvider.get(), entitiesUpdaterProvider.get(), topTargetUserUseCaseProvider.get()),
          selectedTopTargetUserInteractorProvider.get(),
          topDependenciesModule.createGetSelectedTopUserLanguageInteractor(topLanguageUseCaseProvider.get(), schedulersProvider.get()),
          extendedUserMessagesBusProvider.get(), clientAppPropertiesRepositoryProvider.get(), adsManagerProvider.get());
    }

    @Override
    public com.talvevan.fazonplus.activities.giftCode.fragments.MvpGiftCodePresenter giftCodePresenter() {
      return new com.talvevan.fazonplus.activities.giftCode.fragments.MvpGiftCodePresenter(giftCodeInteractorProvider.get());
    }

    @Override
    public com.talvevan.fazonplus.repositories.KarmaStateRepository karmaStateRepository() {
      return repositoryProvider.getKarmaStateRepository();
    }

    @Override
    public com.talvevan.fazonplus.repositories.KarmaStatisticsRepository karmaStatisticsRepository() {
      return repositoryProvider.getEnergyStatisticsRepository();
    }

    @Override
    public ExtendedUserMessagesBus userMessagesManager() {
      return extendedUserMessagesBusProvider.get();
    }

    @Override
    public AccountInfo accountInfo() {
      return accountInfoProvider.get();
    }

    @Override
    public AccountInfo getAccountInfo() {
      return accountInfoProvider.get();
    }

    @Override
    public String getNamespace() {
      return namespaceProvider.get();
    }

    @Override
    public Api accountSession() {
      return apiProvider.get();
    }

    @Override
    public UpdateCommonDataInteractor accountCache() {
      return updateCommonDataInteractorProvider.get();
    }

    @Override
    public com.talvevan.fazonplus.di.AppComponent accountScope() {
      return scopeProvider.get();
    }

    @Override
    public CompletableActions getCompletableActions() {
      return updateCommonDataInteractorProvider.get();
    }

    @Override
    public UserPointsRepository userPointsRepository() {
      return userPointsRepositoryProvider.get();
    }

    @Override
    public UserAccessLevelPropertiesRepository userAccessLevelPropertiesRepository() {
      return accessLevelPropertiesRepositoryProvider.get();
    }

    @Override
    public com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard.MvpDashboardPresenter getFeedPresenter() {
      return new com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard.MvpDashboardPresenter(repositoryProvider.getFeedRepository(), schedulersProvider.get(),
              new com.talvevan.fazonplus.interactors.ConsumeDailyBonusInteractor(apiProvider.get(), entitiesUpdaterProvider.get(), repositoryProvider.getFeedRepository(), schedulersProvider.get(), errorsHandlerProvider.get()),
              accessLevelPropertiesRepositoryProvider.get(), updateCommonDataInteractorProvider.get(), adsManagerProvider.get());
    }

    @Override
    public com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard.MvpMessagesPresenter getMessagesPresenter() {
      return new com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard.MvpMessagesPresenter(
              new com.talvevan.fazonplus.interactors.feed.FeedMessageInteractor(schedulersProvider.get(), apiProvider.get(), errorsHandlerProvider.get()), repositoryProvider.getFeedRepository());
    }

    @Override
    public PostsComponent.Builder postsComponentBuilder() {
      return new PostsComponentBuilder();
    }

    @Override
    public ManualViewTasksComponent.Builder manualViewTasksComponentBuilder() {
      return new ManualViewTasksComponentBuilder();
    }

    @Override
    public unnamed.AttachAccountComponent.Builder attachAccountBuilder() {
      return new unnamed.AttachAccountComponentImpl.BuilderImpl(DaggerAppComponent.this, this);
    }

    @Override
    public JsMethodResultCallback entitiesUpdater() {
      return entitiesUpdaterProvider.get();
    }

    @Override
    public AccountsBundleRepository accountsBundleRepository() {
      return Preconditions2.checkNotNull(repositoryProvider.createApiRepository(apiProvider.get(), accountsBundleRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    // The bundle members: the account's own Api behind each interactor, new on every call.
    @Override
    public AccountsBundleRepositoryProvider accountsBundleManager() {
      return accountsBundleRepositoryProvider.get();
    }

    @Override
    public com.talvevan.fazonplus.interactors.bundle.BundleChanges bundleManager() {
      return new com.talvevan.fazonplus.interactors.bundle.CreateBundleInteractor(schedulersProvider.get(), apiProvider.get(), accountsBundleRepository(), errorsHandlerProvider.get());
    }

    @Override
    public com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.createBundle.CreateBundlePresenterProvider getCreateBundlePresenterProvider() {
      return new com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.createBundle.CreateBundlePresenterFactory(bundleManager());
    }

    @Override
    public com.talvevan.fazonplus.interactors.bundle.AccountValidator forgetAccountInteractor() {
      return new com.talvevan.fazonplus.interactors.bundle.AccountDropInteractor(errorsHandlerProvider.get(), activityRouterProvider.get(), dependenciesProvider.get(), accountsRepositoryProvider.get(), authCallbackProvider.get(), dropAllDataInteractorProvider.get());
    }

    @Override
    public com.talvevan.fazonplus.interactors.bundle.BundleDelay unlinkAccountInteractor() {
      return new com.talvevan.fazonplus.interactors.bundle.BundleUserRemovalInteractor(apiProvider.get(), errorsHandlerProvider.get(), entitiesUpdaterProvider.get(), authCallbackProvider.get());
    }

    @Override
    public com.talvevan.fazonplus.interactors.SyncAction buySlotForCrystalsInteractor() {
      return new com.talvevan.fazonplus.interactors.BuyBundleSlotsInteractor(apiProvider.get(), schedulersProvider.get(), errorsHandlerProvider.get(), interceptorChainProvider.get());
    }

    @Override
    public UpdateCommonDataInteractor updateCommonDataInteractor() {
      return updateCommonDataInteractorProvider.get();
    }

    @Override
    public UserPointsRepository userPointsStorage() {
      return userPointsRepositoryProvider.get();
    }

    @Override
    public unnamed.LinkOpener linkOpener() {
      return new unnamed.LinkOpener(navigatorProvider.get());
    }

    // One referrals paginator per account; it shuts down with the account's scope.
    private Provider<com.talvevan.fazonplus.interactors.ReferralsListInteractor> referralsInteractorProvider;

    @Override
    @SuppressWarnings("unchecked")
    public synchronized com.talvevan.fazonplus.fragments.referrals.ReferralsPresenterFactory getPresenterProvider() {
      if (referralsInteractorProvider == null) {
        Provider<com.talvevan.fazonplus.storages.referrals.ReferralsDao> referralsDao = new Provider<com.talvevan.fazonplus.storages.referrals.ReferralsDao>() {
          @Override
          public com.talvevan.fazonplus.storages.referrals.ReferralsDao get() {
            return com.talvevan.fazonplus.storages.referrals.AvailableReferralsDatabase.Companion.getHolder().getForNamespace(contextProvider.get(), namespaceProvider.get()).referralsDao();
          }
        };
        referralsInteractorProvider = DoubleCheck.of((Provider) com.talvevan.fazonplus.interactors.ReferralsInteractorFactory.create(schedulersProvider, apiProvider, dispatchersProvider, referralsDao, errorsHandlerProvider, scopeProvider));
      }
      return new com.talvevan.fazonplus.fragments.referrals.ReferralsPresenterFactory(referralsInteractorProvider.get(), userPointsRepositoryProvider.get(), new InstagramUserDialogNavigator(activityHolderProvider.get()));
    }

    // The referral system's dependencies (unnamed.AppComponent), one reward source per account.
    private com.talvevan.fazonplus.interactors.RewardSource rewardSource;

    @Override
    public RxSourceProvider getReferralRepository() {
      return schedulersProvider.get();
    }

    @Override
    public ExtendedUserMessagesBus getSchedulersProvider() {
      return extendedUserMessagesBusProvider.get();
    }

    @Override
    public AdsManager getMessagesRepository() {
      return adsManagerProvider.get();
    }

    @Override
    public synchronized com.talvevan.fazonplus.interactors.RewardSource getRxSourceProvider() {
      if (rewardSource == null) {
        rewardSource = new com.talvevan.fazonplus.interactors.ConsumeRewardsForReferralsInteractorImpl(userPointsRepositoryProvider.get(), getCrystalsRepository(), apiProvider.get(), errorsHandlerProvider.get(), schedulersProvider.get());
      }
      return rewardSource;
    }

    @Override
    public com.talvevan.fazonplus.repositories.InviterStatsRepository getCrystalsRepository() {
      return repositoryProvider.getInviterStatsRepository();
    }

    @Override
    public com.talvevan.fazonplus.repositories.IdentifierSource getIdentifierSource() {
      return repositoryProvider.createAccountRepository(accountInfoProvider.get());
    }

    @Override
    public UserAccessLevelPropertiesRepository getUserPointsRepository() {
      return accessLevelPropertiesRepositoryProvider.get();
    }

    @Override
    public UserPointsRepository getAccessLevelRepository() {
      return userPointsRepositoryProvider.get();
    }

    @Override
    public UserMessagesBus getUserMessagesBus() {
      return userMessagesBusProvider.get();
    }

    @Override
    public ActivityRouter getActivityRouter() {
      return activityRouterProvider.get();
    }

    /**
     * The orders tab: the account's orders pack, cancelled or deleted through the server.
     */
    @Override
    public com.talvevan.fazonplus.activities.main.fragments.tabs.orders.MvpOrdersPresenter ordersPresenter() {
      return new com.talvevan.fazonplus.activities.main.fragments.tabs.orders.MvpOrdersPresenter(repositoryProvider.getOrdersRepository(),
              new com.talvevan.fazonplus.interactors.OrdersInteractorImpl(schedulersProvider.get(), apiProvider.get(), userPointsRepositoryProvider.get(), repositoryProvider.getOrdersRepository(), errorsHandlerProvider.get()),
              adsManagerProvider.get());
    }

    @Override
    @SuppressWarnings("unchecked")
    public com.talvevan.fazonplus.dialogs.followOrder.MvpFollowOrderPresenterFactory followOrderPresenterFactory() {
      Provider<com.talvevan.fazonplus.repositories.OrdersPackRepository> ordersRepository = new Provider<com.talvevan.fazonplus.repositories.OrdersPackRepository>() {
        @Override
        public com.talvevan.fazonplus.repositories.OrdersPackRepository get() {
          return Preconditions2.checkNotNull(repositoryProvider.getOrdersRepository(), "Cannot return null from a non-@Nullable @Provides method");
        }
      };
      return new com.talvevan.fazonplus.dialogs.followOrder.MvpFollowOrderPresenterFactory(
              (Provider) com.talvevan.fazonplus.interactors.OrdersInteractorFactory.create(schedulersProvider, apiProvider, errorsHandlerProvider, ordersRepository, userPointsRepositoryProvider),
              accessLevelPropertiesRepositoryProvider, userPointsRepositoryProvider, serverPropertiesRepositoryProvider, accountInfoProvider,
              navigatorProvider, resourceProvider, rxBusProvider, dispatchersProvider,
              (Provider) UserMessagesInteractorFactory.create(apiProvider, schedulersProvider, errorsHandlerProvider, instagramUserInfoRepositoryProvider, (Provider) postsRepositoryProvider, userMessagesBusProvider),
              adsManagerProvider);
    }

    @Override
    @SuppressWarnings("unchecked")
    public com.talvevan.fazonplus.billing.BillingManager billingManager() {
      // Scoped: one billing connection per account, confirmed through the account's Api.
      if (billingManagerProvider == null) {
        billingManagerProvider = DoubleCheck.of((Provider) com.talvevan.fazonplus.billing.BillingManagerFactory.create(stateStoreFactoryProvider, accountInfoProvider, contextProvider,
                (Provider) com.talvevan.fazonplus.billing.server.BillingServerClientFactory.create(apiProvider, entitiesUpdaterProvider),
                activityHolderProvider, errorsHandlerProvider, analyticsProvider, scopeProvider));
      }
      return billingManagerProvider.get();
    }

    /**
     * The account's suspects: one repository over the account's suspects database, one check,
     * one sync, one report queue and one cleaner, all torn down with the account's scope.
     */
    @SuppressWarnings("unchecked")
    private void initializeSuspects() {
      if (suspectsRepositoryProvider != null) {
        return;
      }
      suspectsRepositoryProvider = DoubleCheck.of(new Provider<com.talvevan.fazonplus.repositories.SuspectsRepository>() {
        @Override
        public com.talvevan.fazonplus.repositories.SuspectsRepository get() {
          return new com.talvevan.fazonplus.repositories.SuspectsRepositoryImpl(apiProvider.get(), analyticsProvider.get(),
                  suspectsDaoHolderProvider.get().get(namespaceProvider.get()), new com.talvevan.fazonplus.model.mappers.SuspectDTO2SuspectEntityMapperImpl(),
                  serverPropertiesRepositoryProvider.get(), dispatchersProvider.get());
        }
      });
      checkSuspectsInteractorProvider = DoubleCheck.of((Provider) com.talvevan.fazonplus.interactors.suspects.SuspectsInteractorFactory.create(dispatchersProvider, suspectsRepositoryProvider, clientAppPropertiesRepositoryProvider, errorsHandlerProvider,
              (Provider) com.talvevan.fazonplus.interactors.suspects.SuspectsFollowInteractorFactory.create(suspectsRepositoryProvider, clientAppPropertiesRepositoryProvider),
              scopeProvider, stateStoreFactoryProvider));
      suspectsSyncInteractorProvider = DoubleCheck.of((Provider) com.talvevan.fazonplus.interactors.suspects.SuspectsCheckInteractorFactory.create(suspectsRepositoryProvider, dispatchersProvider, scopeProvider));
      punishDeceiversInteractorProvider = DoubleCheck.of(new Provider<com.talvevan.fazonplus.interactors.PunishDeceiversInteractorImpl>() {
        @Override
        public com.talvevan.fazonplus.interactors.PunishDeceiversInteractorImpl get() {
          return new com.talvevan.fazonplus.interactors.PunishDeceiversInteractorImpl(suspectsRepositoryProvider.get(), dispatchersProvider.get(), errorsHandlerProvider.get(), scopeProvider.get(), stateStoreFactoryProvider.get());
        }
      });
      cleaningInteractorProvider = DoubleCheck.of(new Provider<com.talvevan.fazonplus.interactors.CleaningInteractorImpl>() {
        @Override
        public com.talvevan.fazonplus.interactors.CleaningInteractorImpl get() {
          return new com.talvevan.fazonplus.interactors.CleaningInteractorImpl(suspectsRepositoryProvider.get(), dispatchersProvider.get(), stateStoreFactoryProvider.get());
        }
      });
    }

    @Override
    public com.talvevan.fazonplus.fragments.suspects.MvpSuspectsPresenter provideSuspectsPresenter() {
      initializeSuspects();
      return new com.talvevan.fazonplus.fragments.suspects.MvpSuspectsPresenter(checkSuspectsInteractorProvider.get(), suspectsSyncInteractorProvider.get(),
              new com.talvevan.fazonplus.interactors.suspects.SuspectsCountInteractor(suspectsRepositoryProvider.get(), schedulersProvider.get()),
              userPointsRepositoryProvider.get(), adsManagerProvider.get());
    }

    @Override
    public com.talvevan.fazonplus.fragments.suspects.MvpDeceiversPresenter provideDeceiversPresenter() {
      initializeSuspects();
      return new com.talvevan.fazonplus.fragments.suspects.MvpDeceiversPresenter(new com.talvevan.fazonplus.interactors.suspects.SuspectListInteractor(suspectsRepositoryProvider.get()),
              punishDeceiversInteractorProvider.get(), cleaningInteractorProvider.get(),
              new com.talvevan.fazonplus.interactors.suspects.DeceiversCountInteractor(suspectsRepositoryProvider.get(), schedulersProvider.get()),
              adsManagerProvider.get(), new InstagramUserDialogNavigator(activityHolderProvider.get()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public com.talvevan.fazonplus.interactors.InstagramUserInfoInteractor getInstagramUserInfoInteractor() {
      return (com.talvevan.fazonplus.interactors.InstagramUserInfoInteractor) UserMessagesInteractorFactory.create(apiProvider, schedulersProvider, errorsHandlerProvider, instagramUserInfoRepositoryProvider, (Provider) postsRepositoryProvider, userMessagesBusProvider).get();
    }

    @Override
    public com.talvevan.fazonplus.interactors.faveUsers.AddFaveUserInteractor getFaveUsersInteractor() {
      return com.talvevan.fazonplus.interactors.faveUsers.FaveUserInteractorFactory.create(apiProvider, faveUsersRepositoryProvider, errorsHandlerProvider, dispatchersProvider).get();
    }

    @Override
    @SuppressWarnings("unchecked")
    public unnamed.TransferCrystalsPresenterFactory transferCrystalsPresenterFactory() {
      Provider<com.talvevan.fazonplus.repositories.CrystalsTransferRepository> transfersRepository = new Provider<com.talvevan.fazonplus.repositories.CrystalsTransferRepository>() {
        @Override
        public com.talvevan.fazonplus.repositories.CrystalsTransferRepository get() {
          return Preconditions2.checkNotNull(repositoryProvider.getCrystalsTransferTransactionsRepository(), "Cannot return null from a non-@Nullable @Provides method");
        }
      };
      Provider<AccountsBundleRepository> bundleRepository = new Provider<AccountsBundleRepository>() {
        @Override
        public AccountsBundleRepository get() {
          return accountsBundleRepository();
        }
      };
      return new unnamed.TransferCrystalsPresenterFactory(
              (Provider) com.talvevan.fazonplus.interactors.faveUsers.FaveUserLoaderFactory.create(faveUsersRepositoryProvider, schedulersProvider, accountsBundleRepositoryProvider),
              (Provider) com.talvevan.fazonplus.interactors.faveUsers.FaveUserStatusFactory.create(apiProvider, faveUsersRepositoryProvider),
              (Provider) com.talvevan.fazonplus.interactors.faveUsers.FaveUserSyncFactory.create(faveUsersRepositoryProvider, accountsBundleRepositoryProvider, schedulersProvider),
              accountsRepositoryProvider,
              schedulersProvider,
              (Provider) com.talvevan.fazonplus.interactors.transfer.TransferInteractorFactory.create(apiProvider, schedulersProvider, userPointsRepositoryProvider, transfersRepository, errorsHandlerProvider),
              (Provider) UserMessagesInteractorFactory.create(apiProvider, schedulersProvider, errorsHandlerProvider, instagramUserInfoRepositoryProvider, (Provider) postsRepositoryProvider, userMessagesBusProvider),
              transfersRepository,
              bundleRepository,
              accountInfoProvider,
              serverPropertiesRepositoryProvider,
              userPointsRepositoryProvider,
              (Provider) com.talvevan.fazonplus.interactors.faveUsers.FaveUserInteractorFactory.create(apiProvider, faveUsersRepositoryProvider, errorsHandlerProvider, dispatchersProvider),
              (Provider) updateCommonDataInteractorProvider,
              (Provider) com.talvevan.fazonplus.interactors.faveUsers.FaveUserCountFactory.create(faveUsersRepositoryProvider),
              accessLevelPropertiesRepositoryProvider,
              new Provider<InstagramUserDialogNavigator>() {
                @Override
                public InstagramUserDialogNavigator get() {
                  return new InstagramUserDialogNavigator(activityHolderProvider.get());
                }
              },
              clientAppPropertiesRepositoryProvider,
              adsManagerProvider);
    }

    @Override
    public com.talvevan.fazonplus.activities.products.fragments.crystals.MvpCrystalsGoodsPresenter crystalsGoodsPresenter() {
      return new com.talvevan.fazonplus.activities.products.fragments.crystals.MvpCrystalsGoodsPresenter(billingManager(), dispatchersProvider.get(), resourceProvider.get());
    }

    @Override
    public com.talvevan.fazonplus.activities.products.fragments.premium.MvpPremiumGoodsPresenter premiumGoodsPresenter() {
      return new com.talvevan.fazonplus.activities.products.fragments.premium.MvpPremiumGoodsPresenter(billingManager(), dispatchersProvider.get(), resourceProvider.get(), accessLevelPropertiesRepositoryProvider.get(), accountInfoProvider.get());
    }

    @Override
    public com.talvevan.fazonplus.activities.products.fragments.slots.MvpSlotsGoodsPresenter slotsGoodsPresenter() {
      return new com.talvevan.fazonplus.activities.products.fragments.slots.MvpSlotsGoodsPresenter(billingManager(), dispatchersProvider.get(), resourceProvider.get(), accountsBundleRepository());
    }

    @Override
    @SuppressWarnings("unchecked")
    public com.talvevan.fazonplus.dialogs.instagram.InstagramUserPresenterFactory instagramUserPresenterFactory() {
      return new com.talvevan.fazonplus.dialogs.instagram.InstagramUserPresenterFactory(
              (com.talvevan.fazonplus.interactors.InstagramUserInfoInteractor) UserMessagesInteractorFactory.create(apiProvider, schedulersProvider, errorsHandlerProvider, instagramUserInfoRepositoryProvider, (Provider) postsRepositoryProvider, userMessagesBusProvider).get(),
              postsRepositoryProvider.get(), schedulersProvider.get());
    }

    private final class PostsComponentBuilder implements PostsComponent.Builder {
      @Override
      public PostsComponent build() {
        return new PostsComponentImpl();
      }
    }

    /**
     * The posts tab of the account: one store of the account's posts, new presenters.
     */
    private final class PostsComponentImpl implements PostsComponent {
      private Provider<SimplePostsStore> simplePostsStoreProvider;

      @SuppressWarnings("unchecked")
      private PostsComponentImpl() {
        this.simplePostsStoreProvider = DoubleCheck.of(new Provider<SimplePostsStore>() {
          @Override
          public SimplePostsStore get() {
            return Preconditions2.checkNotNull(topDependenciesModule.createInstagramUserInteractor(apiProvider.get(), postsRepositoryProvider.get(), dispatchersProvider.get(), errorsHandlerProvider.get(), scopeProvider.get(), stateStoreFactoryProvider.get(), instagramUserInfoRepositoryProvider.get(), schedulersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
          }
        });
      }

      @Override
      @SuppressWarnings("unchecked")
      public MvpPostsPresenter getPostsPresenter() {
        return new MvpPostsPresenter(accountInfoProvider.get(), (com.talvevan.fazonplus.interactors.InstagramUserInfoInteractor) UserMessagesInteractorFactory.create(apiProvider, schedulersProvider, errorsHandlerProvider, instagramUserInfoRepositoryProvider, (Provider) postsRepositoryProvider, userMessagesBusProvider).get(), new UserPostsRepository(accountInfoProvider.get()), simplePostsStoreProvider.get());
      }

      @Override
      public InstagramUserDialogNavigator getInstagramDialog() {
        return new InstagramUserDialogNavigator(activityHolderProvider.get());
      }

      @Override
      public AccountInfo getAccountInfo() {
        return accountInfoProvider.get();
      }

      @Override
      public InstagramPostComponent.Builder getInstagramBuilder() {
        return new InstagramPostComponentBuilder();
      }

      private final class InstagramPostComponentBuilder implements InstagramPostComponent.Builder {
        private InstagramPostModule instagramPostModule;

        @Override
        public InstagramPostComponent.Builder instagramPostModule(InstagramPostModule module) {
          this.instagramPostModule = Preconditions2.checkNotNull(module);
          return this;
        }

        @Override
        public InstagramPostComponent build() {
          if (instagramPostModule == null) {
            throw new IllegalStateException(InstagramPostModule.class.getCanonicalName() + " must be set");
          }
          final InstagramPostModule module = instagramPostModule;
          return new InstagramPostComponent() {
            @Override
            @SuppressWarnings("unchecked")
            public MvpInstagramPostPresenter getInstagramPostPresenter() {
              Provider<com.talvevan.fazonplus.repositories.OrdersPackRepository> ordersRepository = new Provider<com.talvevan.fazonplus.repositories.OrdersPackRepository>() {
                @Override
                public com.talvevan.fazonplus.repositories.OrdersPackRepository get() {
                  return Preconditions2.checkNotNull(repositoryProvider.getOrdersRepository(), "Cannot return null from a non-@Nullable @Provides method");
                }
              };
              return Preconditions2.checkNotNull(module.createInstagramPostPresenter(
                      serverPropertiesRepositoryProvider.get(),
                      ProfileInteractorFactory.create(apiProvider, schedulersProvider, errorsHandlerProvider, userPointsRepositoryProvider, ordersRepository).get(),
                      FeedInteractorFactory.create(apiProvider, schedulersProvider, errorsHandlerProvider, userPointsRepositoryProvider, ordersRepository).get(),
                      accessLevelPropertiesRepositoryProvider.get(),
                      postsRepositoryProvider.get(),
                      resourceProvider.get(),
                      rxBusProvider.get(),
                      activityRouterProvider.get(),
                      PointsInteractorFactory.create(apiProvider, schedulersProvider, errorsHandlerProvider).get(),
                      messageDisplayProvider.get()),
                      "Cannot return null from a non-@Nullable @Provides method");
            }
          };
        }
      }
    }

    private final class ManualViewTasksComponentBuilder implements ManualViewTasksComponent.Builder {
      @Override
      public ManualViewTasksComponent build() {
        return new ManualViewTasksComponentImpl(new ViewsModule());
      }
    }

    /**
     * One per opened views-task screen: its scope and its interactor live as long as the
     * component, each presenter is new.
     */
    private final class ManualViewTasksComponentImpl implements ManualViewTasksComponent {
      private Provider<com.talvevan.fazonplus.di.AppComponent> viewsScopeProvider;
      private Provider<String> messageScopeProvider;
      private Provider<com.talvevan.fazonplus.repositories.ManualViewTaskRepository> repositoryProvider;
      private Provider<ViewTasksInteractor> interactorProvider;

      private ManualViewTasksComponentImpl(ViewsModule module) {
        this.viewsScopeProvider = DoubleCheck.of(DiComponentFactory.create(module));
        this.messageScopeProvider = AppStringFactory.create(module);
        this.repositoryProvider = unnamed.PostsRepositoryFactory.create(module, apiProvider, entitiesUpdaterProvider);
        this.interactorProvider = DoubleCheck.of(ViewsInteractorFactory.create(module, repositoryProvider, stateStoreFactoryProvider, resourceProvider, analyticsProvider, userMessagesBusProvider, activityRouterProvider, contextProvider, schedulersProvider, dispatchersProvider, messageScopeProvider, viewsScopeProvider));
      }

      @Override
      public MvpManualViewTasksPresenter getManualViewTasksPresenter() {
        return new MvpManualViewTasksPresenter(messageScopeProvider.get(), userPointsRepositoryProvider.get(), interactorProvider.get(), extendedUserMessagesBusProvider.get());
      }

      @Override
      public AnalyticsTracker getAnalytics() {
        return analyticsProvider.get();
      }

      @Override
      public com.talvevan.fazonplus.di.AppComponent getDiComponent() {
        return viewsScopeProvider.get();
      }

      @Override
      public ViewTasksInteractor interactor() {
        return interactorProvider.get();
      }
    }
  }
}
