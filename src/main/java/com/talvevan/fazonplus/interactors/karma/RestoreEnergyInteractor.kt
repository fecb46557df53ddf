/*
 * Restores energy through a blocking API call on the io scheduler and hands the result to
 * entitiesUpdater. On success it dismisses the karma_statistics user message. Any failure is
 * reported under that key and converted to completion, so subscribers never see onError.
 */
package com.talvevan.fazonplus.interactors.karma

import android.annotation.SuppressLint
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.JsMethodResultCallback
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Completable

class RestoreEnergyInteractor(
    private val api: Api,
    private val entitiesUpdater: JsMethodResultCallback,
    private val userMessagesBus: UserMessagesBus,
    private val schedulers: RxSourceProvider,
    private val userMessagesManager: ExtendedUserMessagesBus
) : KarmaUpdateAction {
    companion object
    @SuppressLint("LongLogTag")
    override fun update(): Completable =
        Completable.create { emitter ->
            try {
                if (emitter.isDisposed) return@create
                val result = api.restoreEnergy()
                entitiesUpdater.onResult(result)
                // This check comes after the call, so entitiesUpdater has already received the
                // result even when the subscriber has disposed; only the emission is skipped.
                if (emitter.isDisposed) return@create
                if (result.isOk) {
                    userMessagesManager.dismiss(blockKey = "karma_statistics")
                    emitter.onComplete()
                } else {
                    // This is caught below and emitted as onError, which onErrorComplete then
                    // reports and swallows.
                    throw OtherJsMethodResultException(result)
                }
            } catch (thr: Throwable) {
                if (emitter.isDisposed) return@create
                else emitter.onError(thr)
            }
        }
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.ui)
            .onErrorComplete { thr ->
                userMessagesBus.reportError(blockKey = "karma_statistics", err = thr)
                // This sits after observeOn, so reportError runs on the UI scheduler's thread.
                // Returning true turns every error into completion.
                return@onErrorComplete true
            }

}
