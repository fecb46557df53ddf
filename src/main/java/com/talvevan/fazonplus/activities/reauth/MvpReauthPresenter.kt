/*
 * Drives a reauthentication screen: on the first view attach it shows a progress block, subscribes
 * to the reauth interactor's state stream and, after a one-second delay, loads the accounts and
 * starts reauthenticating each. Per-account status for the view is computed from the latest
 * emitted state, and `onDone` reads the interactor's current state to decide whether to proceed.
 * Proceeding always goes through `onDoneUnsafe`, which drops all data, checks the reauth history
 * and then runs the apply interactor. That path ends on the main screen or the premium screen.
 */
package com.talvevan.fazonplus.activities.reauth

import com.arellomobile.mvp.InjectViewState
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.gainersettings.GainingService as GainingService2
import com.talvevan.fazonplus.interactors.BooleanResultInteractor
import com.talvevan.fazonplus.interactors.DropAllDataInteractor
import com.talvevan.fazonplus.interactors.ReauthInteractor
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.delayFromSubscribe
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import unnamed.AuthHistory
import java.util.concurrent.TimeUnit

@InjectViewState
class MvpReauthPresenter(private val reauthInteractor: ReauthInteractor,
                         private val applyInteractor: BooleanResultInteractor,
                         private val reauthTemporaryStorage: AuthHistory,
                         private val schedulersProvider: RxSourceProvider,
                         private val dropAllDataInteractor: DropAllDataInteractor,
                         private val activityRouter: ActivityRouter,
                         private val componentsManager: AppDependencies,
                         private val gainingServiceHelper: GainingService2) : MvpRxPresenter<MvpReauthView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // `onErrorComplete` swallows any flush error, so a failing flush never reaches the
        // presenter and does not block the reauth flow that follows.
        addDisposable(gainingServiceHelper.flush().onErrorComplete().subscribe())

        // Disable user messages, show progress
        viewState.setUserMessagesEnabled(false)
        // Back press stays disabled while accounts are loading and is re-enabled only once a
        // non-empty account list arrives.
        viewState.setMessage(R.string.scr_reauth_content_message_setup)
        viewState.setBackPressedEnabled(false)
        viewState.showProgressBlock()

        // Subscribe to interactor data
        subscribeFlowable(reauthInteractor.observeData()) { state ->
            // Setup "done" button
            viewState.setDoneButtonEnabled(!state.hasProgress())

            // Setup reauthentication status provider for view
            viewState.setAccountReauthStatusProvider { accountId: Long ->
                when {
                    // Checks run in order, so an id that both succeeded and is in progress reports
                    // SUCCESS. Ids matching none of the checks show DEFAULT.
                    state.isSuccess(accountId) -> AccountReauthStatus.SUCCESS
                    state.isFailure(accountId) -> AccountReauthStatus.FAILURE
                    state.isProgress(accountId) -> AccountReauthStatus.PROGRESS
                    else -> AccountReauthStatus.DEFAULT
                }
            }

            // Any emission where every account succeeded starts the apply path without the user
            // pressing done.
            if (state.isAllSuccess()) {
                // All accounts reauthenticated, apply new data
                onDoneUnsafe()
            }
        }

        // Runs on the UI dispatcher, so view calls after the suspension still happen on the main
        // thread.
        launch(UI) {
            // Waiting for 1 sec
            delay(1000)

            // Receiving accounts to reauthenticate...
            val accounts = reauthInteractor.getAccounts()

            // An empty list ends the flow here with the progress block still shown. A signed-in
            // user goes to the main screen, anyone else is logged and sent to premium.
            if (accounts.isEmpty()) {
                val loggedIn = componentsManager.isSignedIn()

                when {
                    loggedIn -> {
                        activityRouter.rewindToMainScreen()
                    }
                    else -> {
                        if (RMLogManager.isStarted()) {
                            FileLogger.error("MvpReauthPresenter", "Список аккаунтов пуст, некого переавторизировать!")
                        }
                        activityRouter.openPremium()
                    }
                }
                return@launch
            }

            viewState.setBackPressedEnabled(true)
            viewState.setAccounts(accounts)
            viewState.showContent()

            // And trying to reauthenticate them
            for (account in accounts) {
                // The loop does not wait on results. Each account's outcome arrives later through
                // the `observeData` subscription above.
                reauthAccount(account)
            }
        }
    }

    /**
     * Proceeds only when every account succeeded. A partial or empty result just shows a notice,
     * and the user stays on the screen.
     */
    fun onDone() {
        val state = reauthInteractor.getState()

        when {
            state.isAllSuccess() -> {
                // All accounts reauthenticated
                onDoneUnsafe()
            }
            state.isAnySuccess() -> {
                // User successfully reauthenticated at least one account
                viewState.noticeNotAllAccountsReauthenticated()
            }
            else -> {
                // User pressed "done" without successfully reauthenticated accounts
                viewState.noticeNoReauthenticatedAccounts()
            }
        }
    }

    /**
     * Skips any state check. `doOnSubscribe` switches the view to the apply message with back
     * disabled before the drop starts.
     */
    fun onDoneUnsafe() {
        val single = dropAllDataInteractor.dropAllData().doOnSubscribe {
            viewState.setBackPressedEnabled(false)
            viewState.setMessage(R.string.scr_reauth_content_message_apply)
            viewState.showProgressBlock()
        }

        subscribeSingle(single) {
            // If the reauth history has no entries after the drop, nothing is applied and the
            // sign-in screen opens.
            if (!reauthTemporaryStorage.hasEntries()) {
                if (RMLogManager.isStarted()) {
                    FileLogger.error("MvpReauthPresenter", "Ни один из аккаунтов не был переавторизован!")
                }
                activityRouter.openPremium()
                return@subscribeSingle
            }

            // The result passes through `delayFromSubscribe` with two seconds on the computation
            // scheduler. It is then observed on the UI scheduler so that routing happens there.
            val single = applyInteractor.executeOnce()
                    .observeOn(schedulersProvider.computationScheduler)
                    .delayFromSubscribe(2, TimeUnit.SECONDS)
                    .observeOn(schedulersProvider.ui)

            // Only a success result rewinds to the main screen. A false result and a thrown error
            // both log and open premium.
            subscribeSingleWithError(single, {
                when {
                    it.success -> {
                        activityRouter.rewindToMainScreen()
                    }
                    else -> {
                        if (RMLogManager.isStarted()) {
                            FileLogger.error("MvpReauthPresenter", "Не удалось сохранить данные переавторизации")
                        }
                        activityRouter.openPremium()
                    }
                }
            }, {
                if (RMLogManager.isStarted()) {
                    FileLogger.errorWithThrowable("MvpReauthPresenter", "Не удалось сохранить данные переавторизации", it)
                }
                activityRouter.openPremium()
            })
        }
    }

    fun reauthAccount(account: AccountInfo) {
        // The flag is passed as `true` for every account started from this presenter.
        reauthInteractor.reauthAccount(account, true)
    }

    // The names the activity calls these by.
    fun getLazyRegistry() = onDone()

    /**
     * Both aliases forward unchanged, so `dropAllDataAndApply` also bypasses the all-success check
     * in `onDone`.
     */
    fun dropAllDataAndApply() = onDoneUnsafe()

    companion object {
        // No-op
    }
}
