/*
 * Presenter for the bundle-accounts screen: it keeps the view in step with the stored accounts
 * bundle, the device's accounts and the user's crystals, and runs the screen's account and slot
 * actions. On first attach it reads the accounts and current account at once and leaves to the
 * root screen if either is missing. Otherwise it renders synchronously, then subscribes to
 * combined bundle and account streams so later changes re-render. Most actions run only when a
 * secure-storage component is available. Coroutine actions run on `UI + job` and show a blocking
 * dialog while working; Rx actions are registered through the base presenter's subscribe helpers.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts

import android.annotation.SuppressLint
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.talvevan.fazonplus.activities.ActivityClassNames.attachAccountActivityClassName
import com.talvevan.fazonplus.activities.ActivityClassNames.bundleIntroActivityClassName
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.interactors.DropAllDataInteractor
import com.talvevan.fazonplus.interactors.bundle.AccountEligibilityChecker
import com.talvevan.fazonplus.interactors.bundle.checkEligibility
import com.talvevan.fazonplus.interactors.bundle.validateAccount
import com.talvevan.fazonplus.interactors.bundle.waitFor
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.bundle.AccountsBundle
import com.talvevan.fazonplus.model.bundle.BundleAccount
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.navigation.AppNavigator
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider
import com.talvevan.fazonplus.repositories.UserPointsRepository2
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository
import com.talvevan.fazonplus.utils.CoroutineUtils.ioPool
import com.talvevan.fazonplus.utils.mapToSet
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.combineLatestPairs
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext
import unnamed.Component
import com.arellomobile.mvp.viewstate.MvpViewState
import utils.KOptional
import java.util.concurrent.TimeUnit

class MvpBundleAccountsPresenter(
    private val accountsRepository: AccountsRepository,
    private val schedulersProvider: RxSourceProvider,
    private val bundleStateRepository: AccountsBundleRepositoryProvider,
    private val dropAllDataInteractor: DropAllDataInteractor,
    private val router: AppNavigator,
    private val userPointsStorageFactory: UserPointsRepository2,
    private val componentsManager: AppDependencies,
    private val activityRouter: ActivityRouter,
    private val swapBundleAccountInteractor: AccountEligibilityChecker
) : MvpRxPresenter<MvpBundleAccountsView>() {

    /**
     * Completion callback for `dropAllData`: once the drop emits, the premium screen opens and the
     * emitted `Unit` is ignored.
     */
    private val dropAllDataCompletable: (Unit) -> Unit = { _ ->

        activityRouter.openPremium()
    }

    override fun onFirstViewAttach(): Unit {
        super.onFirstViewAttach()
        // Runs only on first attach because every subscription below is added to the presenter;
        // running it on each attach would duplicate them.
        observeAccountsState()
    }

    @SuppressLint("LongLogTag")
    private fun observeAccountsState() {
        val accounts = accountsRepository.getAllAccounts()
        // With no accounts, all data is dropped and navigation pops to root; the `return` keeps
        // any stream from being subscribed.
        if (accounts.isEmpty()) {
            dropAllData()
            router.popToRoot()
            return
        }

        val internalCurrentAccount = accountsRepository.getCurrentAccount()
        if (internalCurrentAccount == null) {
            dropAllData()
            router.popToRoot()
            return
        }

        // The bundle must already be present here; a null bundle throws `NullPointerException`
        // before any subscription is made.
        val internalBundleState = bundleStateRepository.requireValue().bundle
                ?: throw NullPointerException()
        // Renders once synchronously so the view is filled before the first stream emission
        // arrives.
        applyChanges(internalBundleState, accounts, internalCurrentAccount)

        // Each source is seeded with `startWith`, so the combined stream emits at once. Empty
        // bundle optionals are filtered out, so only a present state whose `exists` flag is false
        // triggers the redirect to the intro screen.
        subscribeFlowable(combineLatestPairs(
                bundleStateRepository.observe()
                        .filter { it.isPresent }
                        .map { it.valueOrThrow { RuntimeException() } }
                        .observeOn(schedulersProvider.ui)
                        .startWith(bundleStateRepository.requireValue()),

                accountsRepository.observeCurrentAndAccounts()
                        .observeOn(schedulersProvider.ui)
                        .startWith(KOptional.of(internalCurrentAccount) to accounts)

        )) { (bundleState, accountsData) ->
            // if we have bundle state - we could update visual state
            if (bundleState.exists) {
                val bundle = bundleState.bundle ?: throw NullPointerException()
                val (currentAccount, accounts) = accountsData
                // An emission without a current account is skipped and leaves the view as it was.
                val actualCurrentAccount = currentAccount.value
                        ?: return@subscribeFlowable

                applyChanges(bundle, accounts, actualCurrentAccount)

            } else {
                // otherwise - if we don't have any bundle state - we should redirect back
                router.newRootScreen(bundleIntroActivityClassName)
            }
        }

        subscribeObservable(accountsRepository
                .observeCurrentAccount()
                .observeOn(schedulersProvider.ui)
        ) {
            // `map` on the optional calls `setCurrentAccount` only when an account is present.
            it.map(viewState::setCurrentAccount)
        }

        // Pushes the slot price whenever a bundle state value is present.
        subscribeObservable(bundleStateRepository.observeWithStart()) { bundleStateOptional ->
            bundleStateOptional.withValue { viewState.setSlotPriceInCrystals(priceForSlotInCrystals) }
        }

        // On every new last account, the previous crystals subscription is disposed by its key
        // first. Without this, older accounts' points streams would keep writing crystals into the
        // view.
        subscribeObservable(accountsRepository
                .observeLastAccount()
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.ui)
        ) { account ->
            // cancel any previous observation

            disposeByKey(OBSERVE_USER_PROGRESS_KEY)
            account.let {
                // Loads the points storage for the account's namespace, then follows its values
                // under the shared key so the next account change can dispose it.
                subscribeSingle(userPointsStorageFactory.observeStorage(it.namespace)) {
                    val userPointsObservable = it.observeWithStart()

                    subscribeObservableTagged(
                            userPointsObservable,
                            OBSERVE_USER_PROGRESS_KEY
                    ) {
                        it.let { userPoints ->
                            viewState.setUserCrystals(userPoints.crystals)
                        }
                    }
                }
            }
        }
    }

    /**
     * Subscribes to the drop and registers the disposable with the presenter; the returned value
     * is whatever `addDisposable` reports.
     */
    private fun dropAllData(): Boolean {

        return dropAllDataInteractor.dropAllData()
                .subscribe(this.dropAllDataCompletable)
                .let {
                    addDisposable(it)
                }
    }

    /**
     * Applies the changing of all available things
     */
    private fun applyChanges(
            bundle: AccountsBundle,
            accounts: List<AccountInfo>,
            currentAccount: AccountInfo
    ) {
        // The slot count is derived from the bundle, e.g. `maxSlots` 5 with `slots` 3 gives 2
        // empty slots.
        val bundleAccounts = bundle.accounts
        val userAccountsIds = accounts.mapToSet { it.serverId }

        viewState.setEnabledBuyingSlotsForCrystals(bundle.canBuyForCrystals)
        val emptySlotsCount = bundle.maxSlots - bundle.slots
        viewState.setEmptySlotsCount(emptySlotsCount)
        viewState.setAuthorizedSlots(accounts)
        // Bundle accounts whose `id` is not among the local accounts' `serverId`s count as
        // unauthorized. For example, bundle ids {1,2,3} and local server ids {2} give slots for 1
        // and 3.
        val unauthorizedAccounts = bundleAccounts
                .filter { !userAccountsIds.contains(it.id) }

        viewState.setUnauthorizedSlots(unauthorizedAccounts)
        viewState.setCurrentAccount(currentAccount)
    }

    /**
     * Runs `action` only when `getSecureStorage()` returns a component; otherwise the caller's
     * action does nothing.
     */
    private fun withCurrentComponent(action: (component: Component) -> Unit) {
        componentsManager.getSecureStorage()?.let {
            action(it)
        }
    }

    /**
     * Forgets the given account while a blocking dialog is shown
     */
    fun forget(account: AccountInfo) {
        withCurrentComponent {
            // The dialog is shown on the UI context, the interactor call runs on `ioPool`, and
            // control returns to UI before the dialog is hidden.
            launch(UI + job) {
                val blockingDialog = { visibility: Boolean ->
                    viewState.setBlockingDialogVisibility(visibility)
                }

                blockingDialog(true)

                withContext(ioPool) {
                    it.forgetAccountInteractor().validateAccount(account)
                }

                blockingDialog(false)
            }
        }
    }

    fun openAccount(account: AccountInfo) {
        openLink(account.shortLink)
    }

    fun openBundleAccount(account: BundleAccount) {
        openLink(account.shortLink)
    }

    private fun openLink(shortLink: String) {
        withCurrentComponent { it.linkOpener().open(shortLink) }
    }

    fun swapAccount(account: AccountInfo) {
        // Choosing the account that already equals the current one does nothing.
        if (accountsRepository.getCurrentAccount() == account) {
            return
        }

        launch(UI + job) {
            val blockingDialog = { visibility: Boolean ->

                viewState.setBlockingDialogVisibility(visibility)
            }

            blockingDialog(true)

            // Waits a fixed second before the eligibility check. Only when the check returns true
            // does it wait another 400 ms before the dialog closes.
            delay(1, TimeUnit.SECONDS)

            val success = withContext(ioPool) {
                swapBundleAccountInteractor.checkEligibility(account)
            }

            if (success) {
                delay(400, TimeUnit.MILLISECONDS)
            }

            blockingDialog(false)
        }
    }

    @SuppressLint("LongLogTag")
    fun refresh() {
        withCurrentComponent {

            // `doOnSubscribe` marks the refresh as started. `doFinally` runs on both completion
            // and error, so the detailed status is always reported afterwards.
            val subscription = it.updateCommonDataInteractor().update()
                    .doOnSubscribe { viewState.refreshStatus() }
                    .doFinally { viewState.refreshStatusDetailed() }

            subscribeCompletableDefault(subscription)
        }
    }

    /**
     * Delegates directly to `refresh`.
     */
    fun getLazyRegistry() = refresh()

    fun unlinkAccount(account: AccountInfo) {
        // Local accounts are unlinked by `serverId`, while bundle accounts use their `id`; both
        // reach the same `unlink`.
        unlink(account.serverId)
    }

    fun unlinkBundleAccount(account: BundleAccount) {
        unlink(account.id)
    }

    /**
     * Unlinks the account using [accountId]
     *
     * @param accountId server account ID
     */
    private fun unlink(accountId: Long) {
        withCurrentComponent {
            launch(UI + job) {

                val blockingDialog = { visibility: Boolean ->

                    viewState.setBlockingDialogVisibility(visibility)
                }

                blockingDialog(true)
                delay(1, TimeUnit.SECONDS)

                // The wait runs on `ioPool` and is awaited on UI; it sits between a 1 s delay
                // before and a 100 ms delay after, with the dialog visible throughout.
                val def = async(ioPool) {
                    it.unlinkAccountInteractor().waitFor(accountId)
                }

                def.await()
                delay(100, TimeUnit.MILLISECONDS)

                blockingDialog(false)
            }
        }
    }

    fun navigateToStore() {
        router.navigateTo(attachAccountActivityClassName)
    }

    fun navigateToStoreForAccount(account: BundleAccount) {
        router.navigateTo(attachAccountActivityClassName)
    }

    fun onBuySlotForCrystalsClick() {
        withCurrentComponent {
            // The comparison is inclusive: with 50 crystals and a price of 50 the confirmation
            // dialog opens, while 49 reports not enough crystals.
            val user = it.userPointsStorage().requireValue()
            val bundleState = bundleStateRepository.requireValue()
            val userCrystals = user.crystals
            val slotPrice = bundleState.priceForSlotInCrystals

            if (userCrystals >= slotPrice) {
                viewState.showConfirmationBuyingSlotForCrystalsDialog(slotPrice)

            } else {
                viewState.onNotEnoughCrystalsForBuyingSlot()
            }
        }
    }

    fun buySlotForCrystals() {
        // The blocking dialog spans the whole purchase, because `doFinally` hides it on success or
        // error. `onSlotBought` is called only from the completion handler.
        withCurrentComponent {
            val subscribe = it
                    .buySlotForCrystalsInteractor().buy()
                    .doOnSubscribe { viewState.setBlockingDialogVisibility(true) }
                    .doFinally { viewState.setBlockingDialogVisibility(false) }

            subscribeCompletable(subscribe) {
                viewState.onSlotBought()
            }
        }
    }

    fun openSlotsPurchase() {
        activityRouter.openProducts(ActivityRouter.ProductsType.SLOTS)
    }

    fun navigateToAccounts() {
        activityRouter.openMainScreen()
    }

    fun openSettings() {
        activityRouter.openKarmaStatistics()
    }

    /**
     * Key that tags the crystals subscription so `observeAccountsState` can dispose the previous
     * one before following a new account.
     */
    companion object {

        /**
         * The key of the observing of points of user
         */
        private const val OBSERVE_USER_PROGRESS_KEY = "observe_user_points"
    }
}
