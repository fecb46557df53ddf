/*
 * Declares what the app-wide dependency component hands out: abstract accessors for repositories,
 * helpers, schedulers and interactors, two activity injection methods, and builders for
 * sub-components. An implementing component supplies every abstract method. The default methods
 * add no bindings of their own but forward to an abstract accessor, so two names reach one source,
 * and changing the binding behind the abstract method changes both. The one exception is
 * getCrashReporter, which returns a fixed singleton instead of going through the component.
 * Accessors that share a return type but are declared separately, such as getFactory and
 * apiRequester, are each implemented on their own.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.activities.logout.MvpLogoutPresenter;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.main.MainTestActivity;
import com.talvevan.fazonplus.activities.main.MvpMainPresenter;
import com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.BundleAccountsPresenterProvider;
import com.talvevan.fazonplus.android.ActivityRouter;
import com.talvevan.fazonplus.analitica.AnalyticsTracker;
import com.talvevan.fazonplus.api.AccountStorageRegistry;
import com.talvevan.fazonplus.ads.manager.AdsManager;
import com.talvevan.fazonplus.devTools.DevToolsContract;
import com.talvevan.fazonplus.dialogs.unfollowAttention.UnfollowAttentionLauncher;
import com.talvevan.fazonplus.factories.ApiFactory;
import com.talvevan.fazonplus.fragments.authenticationSick.AuthenticationSickPresenterFactory;
import com.talvevan.fazonplus.gainersettings.GainingService;
import com.talvevan.fazonplus.helpers.MessageDisplay;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.interactors.DropAllDataInteractor;
import com.talvevan.fazonplus.interactors.StateStoreFactory;
import com.talvevan.fazonplus.interactors.authorization.operations.prepareCurrentAccount.CurrentAccountCallback;
import com.talvevan.fazonplus.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase;
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationInteractor;
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerPropertiesProvider;
import com.talvevan.fazonplus.managers.AuthCallback;
import com.talvevan.fazonplus.managers.Preferences;
import com.talvevan.fazonplus.managers.SyncCallback;
import com.talvevan.fazonplus.navigation.AppNavigator;
import com.talvevan.fazonplus.plugins.ActionVisitor;
import com.talvevan.fazonplus.plugins.PartnershipView;
import com.talvevan.fazonplus.repositories.AccountRatingRepository;
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider;
import com.talvevan.fazonplus.repositories.AccountsBundleStorage;
import com.talvevan.fazonplus.repositories.AppConfigsRepository;
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository;
import com.talvevan.fazonplus.repositories.CrystalsTransferRepositoryProvider;
import com.talvevan.fazonplus.repositories.FeedRepositoryProvider;
import com.talvevan.fazonplus.repositories.InviterStatsRepositoryProvider;
import com.talvevan.fazonplus.repositories.KarmaStateRepositoryProvider;
import com.talvevan.fazonplus.repositories.KarmaStateRepository2;
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepositoryProvider;
import com.talvevan.fazonplus.repositories.OrdersPackRepositoryProvider;
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository;
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepositoryProvider;
import com.talvevan.fazonplus.repositories.UserAccessLevelRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository2;
import com.talvevan.fazonplus.repositories.UserPointsRepositoryProvider;
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository;
import com.talvevan.fazonplus.storages.users.InstagramUserInfoDao;
import com.talvevan.fazonplus.userMessages.UserMessagesBus;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;
import com.talvevan.fazonplus.di.AppDependencies;
import com.talvevan.fazonplus.android.ResourceProvider;

import unnamed.ComponentBuilderWithSubModule;
import unnamed.CoroutinesPoolsProvider;
import unnamed.NavigatorHolder;

public interface AppComponent {

    ComponentBuilderWithSubModule.Builder getViewBuilder();

    MvpLogoutPresenter getLogoutPresenter();

    MvpMainPresenter getMainPresenter();

    BundleAccountsPresenterProvider getBundleAccountsPresenter();


    /**
     * Acts on the passed MainActivity in place and returns nothing, so any values it sets are
     * visible only through that target object.
     */
    void injectMainActivity(MainActivity target);


    /**
     * MainTestActivity has its own injection method with the same void, in-place shape as
     * injectMainActivity.
     */
    void injectMainTestActivity(MainTestActivity target);

    /**
     * Written fully qualified because RxBus is not imported.
     */
    com.torbelia.rxbus.RxBus getEventBus();

    /**
     * Only getEventBus needs implementing; eventBus returns exactly what a call to it returns.
     */
    default com.torbelia.rxbus.RxBus eventBus() {
        return getEventBus();
    }

    ResourceProvider getAndroidSupport();

    AccountsRepository getAccountsRepository();

    /**
     * Returns the CoroutinesPoolsProvider that getCoroutinesPools also forwards to.
     */
    CoroutinesPoolsProvider getRootChecker();

    AppNavigator getNavigator();

    /**
     * navigator is an alias that calls getNavigator, so overriding getNavigator alone changes both
     * names.
     */
    default AppNavigator navigator() {
        return getNavigator();
    }

    /**
     * Returns the NavigatorHolder ConfigFactory supplies from getNavigatorHolder.
     */
    NavigatorHolder getConfig();

    GainingService getGsHelper();

    /**
     * Returns ClientAppPropertiesRepository, the type AccountRepositoryFactory's provide builds.
     */
    ClientAppPropertiesRepository getNetworkRepository();

    ServerPropertiesRepository getSyncRepository();

    AppConfigsRepository getProfileRepository();


    /**
     * Returns AccountsBundleRepositoryProvider, while getSessionRepository returns the separate
     * AccountsBundleStorage type.
     */
    AccountsBundleRepositoryProvider getHistoryRepository();


    ApiFactory getFactory();

    AccountsBundleStorage getSessionRepository();


    AccountStorageRegistry getApiClient();

    ActivityRouter getActivityRouter();

    UserMessagesBus getUserMessagesBus();

    UserPointsRepository2 getRepositoryDao();

    Preferences getSessionManager();

    /** The schedulers and coroutine pools under the names the add-favourite model asks for them by. */
    default RxSourceProvider getRxSourceProvider() {
        // Goes to getSchedulers, so this name and that one share the single RxSourceProvider
        // binding.
        return getSchedulers();
    }

    /**
     * Alias for getRootChecker; no separate CoroutinesPoolsProvider accessor is declared.
     */
    default CoroutinesPoolsProvider getCoroutinesPools() {
        return getRootChecker();
    }

    /** getSessionManager under the name the transfer screen asks for it by. */
    default Preferences preferences() {
        return getSessionManager();
    }

    UserAccessLevelRepository getSettingsRepository();

    DevToolsContract getDevTools();

    AnalyticsTracker getAnalytics();

    // The names the rich-text formatter and the message dialog reach these by.
    default AnalyticsTracker getAnalyticsTracker() {
        return getAnalytics();
    }

    default ResourceProvider getResourceProvider() {
        return getAndroidSupport();
    }

    /**
     * Unlike the other defaults, this does not call an abstract accessor. It always returns the
     * CrashlyticsLogger singleton, so the implementation cannot bind a different CrashReporter
     * without overriding this method.
     */
    default unnamed.CrashReporter getCrashReporter() {
        return unnamed.CrashlyticsLogger.INSTANCE;
    }

    KarmaStateRepository2 getOfflineRepository();

    AccountRatingRepository getCacheRepository();

    UserPointsRepositoryProvider getSecondaryRepository();

    SyncCallback getPushManager();

    AuthCallback getAccountManager();

    UserAccessLevelPropertiesRepositoryProvider getPrimaryRepository();

    FeedRepositoryProvider getFeedRepository();

    OrdersPackRepositoryProvider getSearchRepository();

    KarmaStatisticsRepositoryProvider getKarmaStatisticsRepository();

    InviterStatsRepositoryProvider getSubscriptionRepository();

    CrystalsTransferRepositoryProvider getQueueRepository();

    KarmaStateRepositoryProvider getUploadRepository();

    AuthenticationSickPresenterFactory getSickAuthenticationFragment();

    PartnershipView getAnalyticsPlugin();

    ActionVisitor getCrashPlugin();

    MessageDisplay getHelpers();

    AppDependencies getDiComponent();

    /**
     * Returns ActivityHolder, the type AppSettingsFactory's provide returns.
     */
    ActivityHolder getAppSettings();

    AdsManager getAdsManager();

    /**
     * Abstract source behind getRxSourceProvider.
     */
    RxSourceProvider getSchedulers();

    InstagramUserInfoDao getUserStorage();

    /**
     * unnamed.AccountComponent is the per-account component built from here, named in full as the
     * other builders are.
     */
    unnamed.AccountComponent.Builder getSvBuilder();

    unnamed.ReauthComponent.Builder getUwBuilder();

    /**
     * Calls getUwBuilder, so both names hand back whatever builder that method returns.
     */
    default unnamed.ReauthComponent.Builder reauthComponentBuilder() {
        return getUwBuilder();
    }

    unnamed.SpecifyInviterComponent.Builder getTyBuilder();

    UnfollowAttentionLauncher getUnfollowDialog();

    /**
     * Named by its full package path because it sits outside this package and is not imported.
     */
    com.talvevan.fazonplus.di.authentication.AuthenticationComponent.Builder authenticationComponentBuilder();

    /**
     * What the sign-in, re-auth and attach components build their steps from.
     */
    ServerAuthenticationInteractor getServerAuthentication();

    PreservationAccountDataUseCase getAccountDataSaver();

    CurrentAccountCallback getCurrentAccountPreparer();

    ServerPropertiesProvider getServerPropertiesProvider();

    StateStoreFactory getStateStoreFactory();

    /**
     * ErrorsHandler accessor; five factories in this package take an ErrorsHandler through a
     * Provider.
     */
    ErrorsHandler getErrorsHandler();

    DropAllDataInteractor getDropAllDataInteractor();

    /**
     * What App's start-up calls: the Api factory (getFactory), the client app properties
     * (getNetworkRepository), the server properties (getSyncRepository) and the app configs
     * (getProfileRepository).
     */
    ApiFactory apiRequester();

    /**
     * Declared apart from getNetworkRepository with the same return type, so the implementation
     * supplies it separately; whether both give one instance is up to that implementation.
     */
    ClientAppPropertiesRepository remoteConfigLoader();

    /**
     * Same pattern for ServerPropertiesRepository alongside getSyncRepository.
     */
    ServerPropertiesRepository serverDateGetter();

    /**
     * Abstract source for appConfigsRepository; getProfileRepository returns the same type but is
     * not what that default calls.
     */
    AppConfigsRepository config();

    /** The app configs under the name the developer screens ask for them by. */
    default AppConfigsRepository appConfigsRepository() {
        return config();
    }
}
