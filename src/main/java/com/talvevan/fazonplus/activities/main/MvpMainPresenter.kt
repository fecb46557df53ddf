/*
 * Drives the main screen: once the first view attaches, it subscribes to the current account's
 * points, access-level properties, the account list, the current account's stored points and login
 * events, and pushes each value to the view state. Subscriptions that must be replaced use a tag,
 * so each login swaps the current-points stream. Per-account crystal counts live in a private
 * disposable set that is rebuilt whenever the account list changes and disposed on destroy.
 * `refresh` and `swapAccount` bracket their async work with paired first and second view calls.
 */
package com.talvevan.fazonplus.activities.main

import com.arellomobile.mvp.InjectViewState
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.interactors.VoidActionInteractor
import com.talvevan.fazonplus.interactors.bundle.AccountEligibilityChecker
import com.talvevan.fazonplus.interactors.bundle.checkEligibility
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesSource
import com.talvevan.fazonplus.repositories.UserPointsRepository2
import com.talvevan.fazonplus.repositories.UserPointsSource
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.utils.CoroutineUtils
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext
import java.util.concurrent.TimeUnit

/**
 * Presenter for `MvpMainView`; all repositories, sources and interactors come in through the
 * constructor.
 */
@InjectViewState
@Suppress("EXPERIMENTAL_FEATURE_WARNING")
class MvpMainPresenter(
    private val accountsRepository: AccountsRepository,
    private val schedulersProvider: RxSourceProvider,
    private val componentsManager: AppDependencies,
    private val userPointsStorageFactory: UserPointsRepository2,
    private val currentAccountUserPointsObserver: UserPointsSource,
    private val currentAccountUserAccessLevelPropertiesObserver: UserAccessLevelPropertiesSource,
    private val swapBundleAccountInteractor: AccountEligibilityChecker,
    private val refreshAccountsUserPointsInteractor: VoidActionInteractor
) : MvpRxPresenter<MvpMainView>() {

    companion object {
        /**
         * Shared by the subscription started at attach and the one rebuilt after each login, so at
         * most one current-points stream stays alive under this key.
         */
        private const val OBSERVER_TAG_CURRENT_USER_POINTS_LOGIN = "observe_user_points"
    }


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // An empty optional shows zero points and zero of the second value instead of leaving the
        // old numbers.
        subscribeObservable(currentAccountUserPointsObserver.loadCurrentState()) { optionalStates ->
            (
                    viewState.setUserPoints(optionalStates.orElseGet { UserPoints(0, 0) }))
            optionalStates.ifEmpty { }
        }

        subscribeObservable(currentAccountUserAccessLevelPropertiesObserver.loadCurrentState()) { optional ->
            optional.let { properties ->
                // Whole days left, rounded up
                val daysAsSeconds = TimeUnit.SECONDS.toDays(properties.accessLevelState.secondsToExpire.toLong())
                // Rounds up to whole days: 90000 seconds gives toDays 1, and 86400 < 90000, so 2
                // days; exactly 86400 stays 1; 0 stays 0.
                val days = if (TimeUnit.DAYS.toSeconds(daysAsSeconds) < properties.accessLevelState.secondsToExpire)
                    daysAsSeconds + 1
                else
                    daysAsSeconds
                // Premium counts as active only while the access level is not expired.
                viewState.setPremiumState(MvpMainView.PremiumState(
                    (! properties.accessLevelState.expired),
                    days.toInt()
                ))
            }
        }

        // Loading runs on the IO scheduler and delivery on the UI scheduler, so the view is
        // touched only from the UI thread.
        val accountsAndData = accountsRepository.observeLastAndAccounts().subscribeOn(schedulersProvider.ioScheduler).observeOn(schedulersProvider.ui)
        subscribeObservable(accountsAndData) { (currentAccountO, accounts) ->
            (currentAccountO.let { viewState.setAccounts(accounts, it) })
        }
        // The namespace is read once at attach, so this one-shot read belongs to the account that
        // was current then.
        val account = componentsManager.accountComponent.currentAccount
        val namespace = account.namespace
        subscribeSingle(userPointsStorageFactory.observeStorage(namespace)) { storage ->
            viewState.setUserPoints(storage.valueNow)
        }
        // On each login the old tagged stream is disposed before the new one is added under the
        // same tag, so no points from the previous account reach the view.
        subscribeObservable(componentsManager.loginEvents(), {
            disposeByKey(OBSERVER_TAG_CURRENT_USER_POINTS_LOGIN)
            viewState.updateRootFragment()

            val subscription = componentsManager.accountComponent.observeCurrentUserPoints()
                .observeWithStart(this)
                .subscribe {
                    (it.map(viewState::setUserPoints))
                }
            addTaggedDisposable(subscription, OBSERVER_TAG_CURRENT_USER_POINTS_LOGIN)
        })

        // Initial current-points stream; the login handler above replaces it on each login.
        subscribeObservableTagged(
            componentsManager.accountComponent.observeCurrentUserPoints().observeWithStart(this),
            OBSERVER_TAG_CURRENT_USER_POINTS_LOGIN,
            {
                it.map(viewState::setUserPoints)
            }
        )

        observeAccountsCrystals2()
    }


    fun refresh() {
        // Each path below ends in `refreshDataSecond`, so every `refreshDataFirst` is matched
        // once.
        viewState.refreshDataFirst()

        componentsManager.getSecureStorage()?.let {
            val completables = it.completableActions
            // `Completable.merge` runs all five actions at once and completes after all finish, or
            // fails on the first error.
            val completable = Completable.merge(listOf(
                completables.clearAsync(),
                completables.resetAsync(),
                completables.saveAsync(),
                refreshAccountsUserPointsInteractor.execute(),
                completables.refreshVisibleUI()
            ))

            subscribeCompletableWithError(
                completable,
                { viewState.refreshDataSecond() },
                { thr ->
                    if (RMLogManager.isStarted()) {
                        FileLogger.errorWithThrowable("MvpMainPresenter", "", thr)
                    }
                    viewState.refreshDataSecond()
                }
            )

        } ?: run {
            // With no secure storage there is nothing to run, so the refresh ends at once.
            viewState.refreshDataSecond()
        }
    }


    fun swapAccount(accountId: Long) {
        val info = accountsRepository.allAccounts.firstOrNull { it.id == accountId }
        // An unknown id throws `IllegalStateException` before any coroutine starts or any view
        // state changes.
        checkNotNull(info) { "Аккаунт не найден id=$accountId!" }

        // Runs on the UI dispatcher, so the view calls are on the main thread; only the
        // eligibility check moves to the IO pool.
        launch(UI) {
            viewState.swapAccountStateFirst()

            val startedAt = System.currentTimeMillis()
            delay(1, TimeUnit.SECONDS)
            val swapped = withContext(CoroutineUtils.ioPool) {
                swapBundleAccountInteractor.checkEligibility(info!!)
            }
            // Wait out the rest of the two-second minimum
            val endsAt = System.currentTimeMillis()
            val processTimeWas = endsAt - startedAt
            val limit = TimeUnit.SECONDS.toMillis(2)
            // Pads the whole swap to at least two seconds: if the check takes 300 ms after the 1 s
            // delay, about 1300 ms have passed and 700 ms more is waited.
            val timeLeft = limit - processTimeWas
            if (timeLeft > 1)
                delay(timeLeft)

            viewState.swapAccountStateSecond()

            // `onAccountSwapped` follows only a true eligibility result; a false one just ends the
            // progress state.
            if (swapped) {
                viewState.onAccountSwapped()
            }
        }
    }

    private fun observeAccountsCrystals2() {
        val accountsObservable = accountsRepository.observeAllAccounts()
            .observeOn(schedulersProvider.ui)

        // Every new account list replaces all per-account subscriptions through
        // `observeAccountsCrystals`.
        subscribeObservable(accountsObservable, this::observeAccountsCrystals)
    }

    private fun observeAccountsCrystals(list: List<AccountInfo>) {
        // Clearing disposes the streams of the previous list, including the value streams added by
        // `AccountPointsSubscriber`, so removed accounts stop updating.
        compositeDisposable.clear()

        list.forEach {
            val pointsSubscriber = AccountPointsSubscriber(it, this)
            compositeDisposable.add(
                userPointsStorageFactory.observeStorage(it.namespace)
                    .subscribe(pointsSubscriber))
        }
    }

    /**
     * Receives one account's storage and subscribes to its values, reporting the first component
     * of each under the account's `serverId`.
     */
    private class AccountPointsSubscriber(
        private val info: AccountInfo,
        private val presenter: MvpMainPresenter
    ) : Consumer<ValueStorage<UserPoints>> {

        override fun accept(value: ValueStorage<UserPoints>) {
            subscribeToPoints(value)
        }

        private fun subscribeToPoints(storage: ValueStorage<UserPoints>) {
            presenter.compositeDisposable.add(
                storage.observeWithStart(presenter).subscribe {
                    (it.let {
                        (presenter.viewState.setProfileCrystals(info.serverId, it.component1()))
            }) })
        }

    }

    /**
     * Separate from the base presenter's disposables; it holds only the per-account crystal
     * streams.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        // After `dispose`, any later add to this set is disposed at once, so late account
        // emissions cannot leak subscriptions.
        compositeDisposable.dispose()
    }

    /**
     * The drawer's refresh button asks for this: the accounts' data is loaded again.
     */
    fun manageAccounts() = refresh()


}
