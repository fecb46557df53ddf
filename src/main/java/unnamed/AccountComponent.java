package unnamed;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.api.JsMethodResultCallback;
import com.talvevan.fazonplus.interactors.CompletableActions;
import com.talvevan.fazonplus.interactors.UpdateCommonDataInteractor;
import com.talvevan.fazonplus.model.account.AccountInfo;
import com.talvevan.fazonplus.repositories.AccountsBundleRepository;
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository;

/**
 * Graph of the signed-in account, built from its repositories and its account module. Torn down
 * with the session: its Api, its common-data updater and its scope.
 */
public interface AccountComponent extends AppComponent {

    AccountInfo accountInfo();

    String getNamespace();

    Api accountSession();

    UpdateCommonDataInteractor accountCache();

    com.talvevan.fazonplus.di.AppComponent accountScope();

    CompletableActions getCompletableActions();

    /**
     * The TOP tab and its sheets, the gift-code screen, and what the karma screen's component takes
     * from the account.
     */
    com.talvevan.fazonplus.activities.main.fragments.tabs.top.MvpTOPPresenter topPresenter();

    com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm.SelectTOPUserLanguageViewModel selectTOPUserLanguageViewModel();

    com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm.SelectTOPTargetUserViewModel selectTOPTargetUserViewModel();

    com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm.ConfirmTOPEnteranceViewModel confirmTOPEnteranceViewModel();

    com.talvevan.fazonplus.activities.giftCode.fragments.MvpGiftCodePresenter giftCodePresenter();

    com.talvevan.fazonplus.repositories.KarmaStateRepository karmaStateRepository();

    com.talvevan.fazonplus.repositories.KarmaStatisticsRepository karmaStatisticsRepository();

    com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus userMessagesManager();

    UserPointsRepository userPointsRepository();

    // The names the main screen reads the account and its points by.
    default AccountInfo getAccountInfo() {
        return accountInfo();
    }

    default AccountInfo getCurrentAccount() {
        return accountInfo();
    }

    default UserPointsRepository observeCurrentUserPoints() {
        return userPointsRepository();
    }

    UserAccessLevelPropertiesRepository userAccessLevelPropertiesRepository();

    com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard.MvpDashboardPresenter getFeedPresenter();

    com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard.MvpMessagesPresenter getMessagesPresenter();

    PostsComponent.Builder postsComponentBuilder();

    ManualViewTasksComponent.Builder manualViewTasksComponentBuilder();

    /**
     * Attaching another account to this account's bundle.
     */
    AttachAccountComponent.Builder attachAccountBuilder();

    JsMethodResultCallback entitiesUpdater();

    AccountsBundleRepository accountsBundleRepository();

    /**
     * The accounts bundle of this account: its state, creating it, and what its accounts screen
     * does to its slots and accounts.
     */
    com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider accountsBundleManager();

    com.talvevan.fazonplus.interactors.bundle.BundleChanges bundleManager();

    com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.createBundle.CreateBundlePresenterProvider getCreateBundlePresenterProvider();

    com.talvevan.fazonplus.interactors.bundle.AccountValidator forgetAccountInteractor();

    com.talvevan.fazonplus.interactors.bundle.BundleDelay unlinkAccountInteractor();

    com.talvevan.fazonplus.interactors.SyncAction buySlotForCrystalsInteractor();

    UpdateCommonDataInteractor updateCommonDataInteractor();

    UserPointsRepository userPointsStorage();

    LinkOpener linkOpener();

    /**
     * The available referrals list of this account (its presenters share one paginator).
     */
    com.talvevan.fazonplus.fragments.referrals.ReferralsPresenterFactory getPresenterProvider();

    com.talvevan.fazonplus.activities.main.fragments.tabs.orders.MvpOrdersPresenter ordersPresenter();

    com.talvevan.fazonplus.dialogs.followOrder.MvpFollowOrderPresenterFactory followOrderPresenterFactory();

    com.talvevan.fazonplus.dialogs.instagram.InstagramUserPresenterFactory instagramUserPresenterFactory();

    /** The shop: the account's billing manager (one per account) and the presenters of its tabs. */
    com.talvevan.fazonplus.billing.BillingManager billingManager();

    com.talvevan.fazonplus.activities.products.fragments.crystals.MvpCrystalsGoodsPresenter crystalsGoodsPresenter();

    com.talvevan.fazonplus.activities.products.fragments.premium.MvpPremiumGoodsPresenter premiumGoodsPresenter();

    com.talvevan.fazonplus.activities.products.fragments.slots.MvpSlotsGoodsPresenter slotsGoodsPresenter();

    /** Adding a favourite user: the user lookup and the interactor that stores the favourite. */
    com.talvevan.fazonplus.interactors.InstagramUserInfoInteractor getInstagramUserInfoInteractor();

    com.talvevan.fazonplus.interactors.faveUsers.AddFaveUserInteractor getFaveUsersInteractor();

    /** Unfollowers: the check and the deceivers' report of the suspects screen. */
    com.talvevan.fazonplus.fragments.suspects.MvpSuspectsPresenter provideSuspectsPresenter();

    com.talvevan.fazonplus.fragments.suspects.MvpDeceiversPresenter provideDeceiversPresenter();

    /** Crystal transfers: the presenter factory of the transfer screen. */
    TransferCrystalsPresenterFactory transferCrystalsPresenterFactory();

    /** The account under the name the transfer screen asks for it by. */
    default AccountInfo user() {
        return accountInfo();
    }

    /** The points, bundle state and common-data refresh under the names the shop screen asks for them. */
    default UserPointsRepository pointsRepository() {
        return userPointsRepository();
    }

    default AccountsBundleRepository userRepository() {
        return accountsBundleRepository();
    }

    default CompletableActions noticeInteractor() {
        return getCompletableActions();
    }

    interface Builder {

        Builder repositoryProvider(RepositoryProvider repositoryProvider);

        Builder user(TopDependenciesModule module);

        AccountComponent build();
    }
}
