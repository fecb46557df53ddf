/*
 * Completes attaching the account held in the authentication buffer. It makes sure that account is
 * in the current accounts bundle, adding it through the API if it is missing. It then saves the
 * buffered account data with the resulting bundle state and hands the account to the
 * current-account callback. All of this runs in one Single that is subscribed on the io scheduler
 * and observed on the main one, and any error is passed to the errors handler. The buffer is state
 * shared with other code: it must be filled before observeCompletion is called, and dismiss
 * empties it.
 */
package com.talvevan.fazonplus.interactors.authorization.attach

import android.annotation.SuppressLint
import android.util.Log

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.JsMethodResultCallback
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.interactors.authorization.operations.prepareCurrentAccount.CurrentAccountCallback
import com.talvevan.fazonplus.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase
import com.talvevan.fazonplus.model.ReferralState
import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import com.talvevan.fazonplus.model.containsById
import com.talvevan.fazonplus.repositories.AccountsBundleRepository
import com.talvevan.fazonplus.storages.authenticationBuffer.AuthenticationBufferStorage
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Keeps no state of its own besides the injected collaborators, and reads the shared
 * authentication buffer again on every call to executeOn.
 */
class ConfirmAttachableAccountInteractorImpl(
    private val authenticationBuffer: AuthenticationBufferStorage,
    private val schedulersProvider: RxSourceProvider,
    private val saveUseCase: PreservationAccountDataUseCase,
    private val accountsBundleRepository: AccountsBundleRepository,
    private val prepareCurrentAccountUseCase: CurrentAccountCallback,
    private val errorsHandler : ErrorsHandler,
    private val entitiesUpdater : JsMethodResultCallback,
    private val api: Api
) : AttachFeedback {
    companion object {
        private const val TAG = "ConfirmAttachableAccountInteractorImpl"
    }

    /**
     * Binds executeOn to the provider's io and main schedulers. Apart from the buffer read, no
     * work happens until the returned Single is subscribed.
     */
    override fun observeCompletion(): Single<Unit> =
        executeOn(schedulersProvider.ioScheduler, schedulersProvider.mainScheduler)

    /**
     * Once the buffer is cleared, a later observeCompletion returns the empty-buffer error instead
     * of attaching anything.
     */
    override fun dismiss() {
        authenticationBuffer.clear()
    }

    @SuppressLint("LongLogTag")
    fun executeOn(ioScheduler: Scheduler, uiScheduler: Scheduler): Single<Unit> {
        // The buffer is read when the Single is built, not when it is subscribed. If it is null,
        // the caller gets the IllegalStateException from EmptyBufferErrorSupplier and no other
        // work is done.
        val bean = authenticationBuffer.buffer
            ?: return Single.error(EmptyBufferErrorSupplier)

        return bean
            .let { buffer ->
                val stateSingle = single {

                    //Сначала получаем актуальное состояние бандла и убеждаемся, что все ок
                    val bundleState = accountsBundleRepository.refreshBlocking(null)
                    // A refreshed state that has no bundle ends the chain with a bare
                    // IllegalStateException, and that error reaches errorsHandler.
                    val accountsBundle = bundleState.bundle ?: throw IllegalStateException()
                    // The account is added on the server only when the bundle lacks it. Otherwise
                    // the refreshed state is passed on unchanged.
                    if (!accountsBundle.containsById(bean.account)) {
                        val workResult = api.addUserToBundle(bean.account.serverId)
                        Log.i(TAG, "Результат добавления аккаунта [${bean.account}] в бандл: $workResult")
                        // A result that is not OK stops the chain before any entity update or
                        // save, and it is wrapped in OtherJsMethodResultException.
                        if(!workResult.isOk()) {
                            throw OtherJsMethodResultException(workResult)
                        }
                        // getValueNow is read after this call with no further refresh. The two
                        // checks below throw IllegalStateException if that state has no bundle or
                        // if no account in it has the attached account's id.
                        entitiesUpdater.onResult(workResult)
                        //Перечитываем бандл
                        val reReadedState = accountsBundleRepository.getValueNow()
                        check(reReadedState.exists) { "Бандл должен быть, ведь аккаунт был добавлен!" }
                        check(
                            reReadedState.bundle
                                ?.accounts
                                ?.any { it.id == bean.account.id } ?: false
                        ) { "Почему добавленного аккаунта нет в обновленном бандле!" }
                        return@single reReadedState
                    }

                    bundleState
                }

                // The save gets whichever bundle state the step above returned, re-read or
                // refreshed, and its referral state is always ReferralState(false). doOnSuccess
                // handlers run in order, so the data is saved before the account callback fires.
                stateSingle.doOnSuccess { state: AccountsBundleState ->
                    saveUseCase.execute(
                        PreservationAccountDataUseCase.Request(
                            account = bean.account,
                            userPoints = bean.userPoints,
                            userAccessLevelProperties = bean.userAccessLevelProperties,
                            bundle = state,
                            instagramUserDataCore = bean.instagramUserDataCore,
                            cookies = bean.cookies,
                            posts = bean.firstsPostPacks,
                            referralState = ReferralState(false)
                        )
                    )
                }
                    .doOnSuccess {
                        // buffer is the same object as bean, so this passes on the account that
                        // was just saved.
                        prepareCurrentAccountUseCase.onAccountReady(buffer.account)
                    }
                    .subscribeOn(ioScheduler)
                    .map(UnitMapper)
                    .doOnError(errorsHandler.errorConsumer)
                    .observeOn(uiScheduler)
            }
    }

}
