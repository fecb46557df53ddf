/*
 * Replays saved authentication history by passing each entry to the account-preservation use case.
 * Entries that throw are collected as failed and do not stop the rest. Both lists are logged when
 * the file logger is running. The result is true only if at least one entry was saved and the
 * dependencies report a signed-in state. The work runs on the io scheduler and is delivered on the
 * main scheduler.
 */
package com.talvevan.fazonplus.interactors

import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.interactors.authorization.authentication.AuthenticatedAccountData
import com.talvevan.fazonplus.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single
import io.reactivex.Single
import unnamed.AuthHistory
import io.reactivex.functions.Function

class ReauthDataInteractorImpl(
        private val temporaryStorage: AuthHistory,
        private val schedulersProvider: RxSourceProvider,
        private val saveUseCase: PreservationAccountDataUseCase,
        private val componentsManager: AppDependencies
) :
    BooleanResultInteractor {

    /**
     * This covers only errors outside the per-entry catch, such as one thrown by getHistory. Such
     * an error is reported as false.
     */
    private object ReauthErrorMapper : Function<Throwable, BooleanResultInteractor.Result> {
        override fun apply(throwable: Throwable): BooleanResultInteractor.Result {
            return BooleanResultInteractor.Result(false)
        }
    }

    /**
     * With three history entries of which two save, the result depends on isSignedIn; if all three
     * fail, the result is false without asking isSignedIn.
     */
    override fun execute(): Single<BooleanResultInteractor.Result> {
        return single {
            val authHistory = temporaryStorage.getHistory()

            val successfulAccounts : MutableList<AuthenticatedAccountData> = mutableListOf()
            val failureAccounts : MutableList<AuthenticatedAccountData> = mutableListOf()
            authHistory.forEach {
                try {
                    // The request copies every field of the history entry unchanged.
                    saveUseCase.execute(PreservationAccountDataUseCase.Request(
                            account = it.account,
                            userPoints = it.userPoints,
                            userAccessLevelProperties = it.userAccessLevelProperties,
                            bundle = it.bundle,
                            instagramUserDataCore = it.instagramUserDataCore,
                            cookies = it.cookies,
                            posts = it.posts,
                            referralState = it.referralState
                    ))

                    successfulAccounts.add(it)
                }
                catch (t: Throwable) {
                    // the error is ignored, the account is only collected as failed
                    failureAccounts.add(it)
                }
            }

            // Logging happens only while RMLogManager is started; the inner checks ask the same
            // again.
            if (RMLogManager.isStarted()) {
                if (successfulAccounts.isNotEmpty() && RMLogManager.isStarted()) {
                    FileLogger.info("ApplyReauthDataInteractorImpl", "success accounts: $successfulAccounts")
                }
                if (failureAccounts.isNotEmpty() && RMLogManager.isStarted()) {
                    FileLogger.error("ApplyReauthDataInteractorImpl", "failure accounts: $failureAccounts")
                }
            }

            // This if-expression is the last expression of the block, so its value is what the
            // Single emits.
            if (successfulAccounts.isNotEmpty()) {
                componentsManager.isPremium()
                componentsManager.isDebugMode()

                when {
                    componentsManager.isSignedIn() -> BooleanResultInteractor.Result(true)
                    else -> BooleanResultInteractor.Result(false)
                }
            } else {
                BooleanResultInteractor.Result(false)
            }

        }
        .onErrorReturn(ReauthErrorMapper)
        .subscribeOn(schedulersProvider.ioScheduler)
        .observeOn(schedulersProvider.mainScheduler)

    }

    companion object
}
