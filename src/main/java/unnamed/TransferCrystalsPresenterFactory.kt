/*
 * Builds a transfer-crystals presenter on demand from a fixed set of dependency providers and a
 * nullable link supplied by the caller. The factory holds one provider for each dependency the
 * presenter needs. Each call to create or createPresenter takes one value from every provider and
 * passes those values, together with the link, to the presenter constructor. The factory keeps no
 * other state, so calls may come in any order, and each call returns a newly constructed
 * presenter.
 */
package unnamed

import com.talvevan.fazonplus.fragments.transfer.MvpTransferCrystalsPresenter
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.dialogs.instagram.InstagramUserDialogNavigator
import com.talvevan.fazonplus.interactors.InstagramUserInfoInteractor
import com.talvevan.fazonplus.interactors.CompletableActions
import com.talvevan.fazonplus.interactors.faveUsers.AddFaveUserInteractor
import com.talvevan.fazonplus.interactors.faveUsers.FaveUserSaveInteractor
import com.talvevan.fazonplus.interactors.faveUsers.FilteredFaveUsersInteractor
import com.talvevan.fazonplus.interactors.faveUsers.ObserveFaveUsersInteractor
import com.talvevan.fazonplus.interactors.faveUsers.RefreshFaveUsersInteractor
import com.talvevan.fazonplus.interactors.transfer.TransferInteractor
import com.talvevan.fazonplus.repositories.AccountsBundleRepository
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository
import com.talvevan.fazonplus.repositories.CrystalsTransferRepository
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository
import com.talvevan.fazonplus.utils.rx.RxSourceProvider

/**
 * There are nineteen providers, and each one supplies a value of a different type. The parameter
 * names here do not decide where a value ends up. Only the argument order in createPresenter's
 * constructor call does.
 */
class TransferCrystalsPresenterFactory(
    private val observeFaveUsersInteractorProvider: Provider<ObserveFaveUsersInteractor>,
    private val refreshFaveUsersInteractorProvider: Provider<RefreshFaveUsersInteractor>,
    private val getAllFaveUsersInteractorProvider: Provider<FilteredFaveUsersInteractor>,
    private val accountsRepositoryProvider: Provider<AccountsRepository>,
    private val schedulersProviderProvider: Provider<RxSourceProvider>,
    private val transferCrystalsInteractorProvider: Provider<TransferInteractor>,
    private val getInstagramUserDataInteractorProvider: Provider<InstagramUserInfoInteractor>,
    private val transactionsRepositoryProvider: Provider<CrystalsTransferRepository>,
    private val bundleRepositoryProvider: Provider<AccountsBundleRepository>,
    private val accountProvider: Provider<AccountInfo>,
    private val serverPropertiesRepositoryProvider: Provider<ServerPropertiesRepository>,
    private val userPointsRepositoryProvider: Provider<UserPointsRepository>,
    private val addFaveUserInteractorProvider: Provider<AddFaveUserInteractor>,
    private val updateCommonDataInteractorProvider: Provider<CompletableActions>,
    private val removeFaveUserInteractorProvider: Provider<FaveUserSaveInteractor>,
    private val userAccessLevelPropertiesRepositoryProvider: Provider<UserAccessLevelPropertiesRepository>,
    private val instagramUserDialogHelperProvider: Provider<InstagramUserDialogNavigator>,
    private val clientAppPropertiesRepositoryProvider: Provider<ClientAppPropertiesRepository>,
    private val adsManagerProvider: Provider<AdsManager>
) {

    // This is a thin alias for createPresenter and forwards the link unchanged, so both entry
    // points build presenters the same way.
    fun create(link: String?) = createPresenter(link)

    // The link may be null and is passed through untouched as the sixteenth of twenty constructor
    // arguments. It sits between the remove-fave interactor and the access-level repository.
    fun createPresenter(link: String?): MvpTransferCrystalsPresenter {
        // Dependencies are resolved in this order before being passed in constructor order
        val account = accountProvider.get()
        // Each provider is queried exactly once per presenter. If any get() throws, the providers
        // after it are never queried and no presenter is returned, so this sequence decides which
        // providers run first.
        val accountsRepository = accountsRepositoryProvider.get()
        val addFaveUserInteractor = addFaveUserInteractorProvider.get()
        val bundleRepository = bundleRepositoryProvider.get()
        val getInstagramUserDataInteractor = getInstagramUserDataInteractorProvider.get()
        val removeFaveUserInteractor = removeFaveUserInteractorProvider.get()
        val schedulersProvider = schedulersProviderProvider.get()
        val serverPropertiesRepository = serverPropertiesRepositoryProvider.get()
        val transactionsRepository = transactionsRepositoryProvider.get()
        val transferCrystalsInteractor = transferCrystalsInteractorProvider.get()
        val updateCommonDataInteractor = updateCommonDataInteractorProvider.get()
        val userPointsRepository = userPointsRepositoryProvider.get()
        val userAccessLevelPropertiesRepository = userAccessLevelPropertiesRepositoryProvider.get()
        val instagramUserDialogHelper = instagramUserDialogHelperProvider.get()
        val adsManager = adsManagerProvider.get()
        // The three fave-user providers are resolved near the end, even though their values are
        // the first three constructor arguments. Resolution order and argument order are
        // deliberately independent.
        val observeFaveUsersInteractor = observeFaveUsersInteractorProvider.get()
        val refreshFaveUsersInteractor = refreshFaveUsersInteractorProvider.get()
        val getAllFaveUsersInteractor = getAllFaveUsersInteractorProvider.get()
        val clientAppPropertiesRepository = clientAppPropertiesRepositoryProvider.get()
        // Arguments are matched by position. Adding a dependency means adding a provider to the
        // factory constructor, fetching its value above, and inserting it at the matching slot
        // here.
        return MvpTransferCrystalsPresenter(
            observeFaveUsersInteractor,
            refreshFaveUsersInteractor,
            getAllFaveUsersInteractor,
            accountsRepository,
            schedulersProvider,
            transferCrystalsInteractor,
            getInstagramUserDataInteractor,
            transactionsRepository,
            bundleRepository,
            account,
            serverPropertiesRepository,
            userPointsRepository,
            addFaveUserInteractor,
            updateCommonDataInteractor,
            removeFaveUserInteractor,
            link,
            userAccessLevelPropertiesRepository,
            instagramUserDialogHelper,
            adsManager,
            clientAppPropertiesRepository
        )
    }
}
