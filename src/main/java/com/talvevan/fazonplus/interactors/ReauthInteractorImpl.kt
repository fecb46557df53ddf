/*
 * Re-authenticates stored accounts on request and publishes each account's progress through a
 * state store. reauthAccount must run on the main thread. It marks the account in progress, then
 * launches a coroutine on the default dispatcher under one shared job, which runs server
 * authentication and subscribes to its first result. On success the authenticated data is added to
 * the auth history and the account is marked successful. On failure the error goes to the errors
 * handler, or to a user dialog when the authentication status reports it is not working, and the
 * account is marked FAILURE so it can be retried.
 */
package com.talvevan.fazonplus.interactors

import android.os.Looper
import com.torbelia.rxbus.RxBus
import com.talvevan.fazonplus.events.messages.UserMessageEvent
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.interactors.authorization.authentication.AuthenticatedAccountData
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationInteractor
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationRequest
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerPropertiesProvider
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository
import com.talvevan.fazonplus.throwables.AuthenticationSickException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.cancel
import kotlinx.coroutines.experimental.isActive
import kotlinx.coroutines.experimental.launch
import unnamed.AuthHistory
import unnamed.CoroutinesPoolsProvider

class ReauthInteractorImpl(
    stateHolderFactory: StateStoreFactory,
    private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
    private val temporaryStorage: AuthHistory,
    private val serverAuthenticationUseCase: ServerAuthenticationInteractor,
    private val serviceCookieManagerFactory: ServerPropertiesProvider,
    private val errorsHandler: ErrorsHandler,
    private val rxBus: RxBus,
    accountsRepository: AccountsRepository
) : ReauthInteractor, DelegatingResourceSource<ReauthInteractor.State> {
    private var job: Job = Job()
    private val accounts = accountsRepository.allAccounts
    /**
     * The account list and its count are captured once at construction. Accounts added later are
     * not seen here, and withSuccess always receives this fixed count.
     */
    private val accountsCount = accounts.size
    private val stateHolder = stateHolderFactory.createStateStore<ReauthInteractor.State>(ReauthInteractor.State.EMPTY)

    override fun getSource(): StateStore<ReauthInteractor.State> = stateHolder

    override fun getAccounts() = accounts

    override fun reauthAccount(account: AccountInfo, checkAuthenticationHealth: Boolean) {
        ensureMainThread()

        // Only accounts in NOTHING or FAILURE start a request. A call for an account that is in
        // progress or already successful returns without doing anything, so repeated taps cannot
        // launch duplicate authentications.
        if (stateHolder.state.getAccountStatus(account) !in setOf(ReauthInteractor.AccountStatus.NOTHING, ReauthInteractor.AccountStatus.FAILURE)) {
            return
        }

        stateHolder.updateState { it.withProgress(account) }

        // Every launch shares one job. ReauthExceptionHandler logs exceptions that escape the
        // coroutine.
        launch(coroutinesPoolsProvider.defaultDispatcher + job + ReauthExceptionHandler()) {
            try {
            serverAuthenticationUseCase
                .authenticateWithServer(
                    ServerAuthenticationRequest(
                        serviceCookieManagerFactory.loadProperties(account.namespace),
                        checkAuthenticationHealth
                    )
                )
                .first.toObservable()
                .subscribe({ data ->
                    temporaryStorage.addEntry(
                        AuthenticatedAccountData(
                            data.account,
                            data.userPoints,
                            data.userAccessLevelProperties,
                            data.instagramUserDataCore,
                            data.cookies,
                            data.posts,
                            data.bundle,
                            data.referralState
                        )
                    )
                    if (!isActive) coroutineContext.cancel(CancellationException("Not active!"))
                    stateHolder.updateState { it.withSuccess(account, accountsCount) }
                }, { thr ->
                    if (!isActive) coroutineContext.cancel(CancellationException("Not active!"))
                    // If the server reports the authentication as not working, its details are
                    // shown to the user as a dialog. The early return skips the error handler, and
                    // the account is marked FAILURE so it can be started again.
                    if(thr is AuthenticationSickException) {
                        thr.status.run {
                            when (thr.status.works) {
                                false -> {
                                    rxBus.post(UserMessageEvent(thr.status.details, UserMessageEvent.MessageType.DIALOG))
                                    stateHolder.updateState { it.withFailure(account) }
                                    return@subscribe
                                }
                                else -> {}
                            }
                        }
                    }
                    // Every other error, including an AuthenticationSickException whose status
                    // works, is reported under the "reauth" key.
                    errorsHandler.handleError("reauth", thr)
                    stateHolder.updateState { it.withFailure(account) }
                })
            } catch (e: Exception) {
                // Cancellation is rethrown so that a cancelled coroutine is not reported as a
                // reauth failure and does not mark the account FAILURE.
                if (e is CancellationException) throw e
                errorsHandler.handleError("reauth", e)
                stateHolder.updateState { it.withFailure(account) }
            }
        }
    }

    /**
     * Throws IllegalThreadStateException on any other thread, so the status check and the progress
     * update in reauthAccount always run on the main thread.
     */
    private fun ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalThreadStateException()
        }
    }

    companion object {
        /**
         * ReauthExceptionHandler uses this tag for its log entries.
         */
        const val TAG = "ReauthInteractorImpl"
    }
}
