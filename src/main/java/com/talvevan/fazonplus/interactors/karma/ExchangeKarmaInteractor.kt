/*
 * Exchanges energy for crystals through a blocking API call on the io scheduler and passes every
 * result to entitiesUpdater. On success it dismisses the karma_statistics user message. On failure
 * it reports the error under that same key and turns it into completion, so subscribers on the UI
 * scheduler never see onError.
 */
package com.talvevan.fazonplus.interactors.karma

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.JsMethodResultCallback
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Completable

class ExchangeKarmaInteractor(
    private val api: Api,
    private val schedulers: RxSourceProvider,
    private val entitiesUpdater: JsMethodResultCallback,
    private val userMessagesBus: UserMessagesBus,
    private val userMessagesManager: ExtendedUserMessagesBus
) : KarmaSyncAction {
    companion object {}
    override fun sync(): Completable =
        Completable.create { emitter ->
            try {
                // Skips the API call if the subscriber has already disposed.
                if (emitter.isDisposed) return@create
                val result = api.exchangeEnergyToCrystals()
                com.torbelia.scout.Scout.info("ExchangeKarmaToCrystalsInteractor", { "Результат обмена кармы на кристаллы: ${if (result.isOk) { result.data} else result}" })
                // The result reaches entitiesUpdater before the ok check, so failed results are
                // passed on too.
                entitiesUpdater.onResult(result)
                if (result.isOk) {
                    userMessagesManager.dismiss(blockKey = "karma_statistics")
                    emitter.onComplete()
                } else {
                    throw OtherJsMethodResultException(result)
                }
            } catch (thr: Throwable) {
                // Nothing is emitted to a subscriber that has already disposed.
                if (emitter.isDisposed) return@create
                else emitter.onError(thr)
            }
        }
            .subscribeOn(schedulers.ioScheduler)
            .onErrorComplete { thr ->
                userMessagesBus.reportError(blockKey = "karma_statistics", err = thr)
                // Returning true swallows every error. Because this sits before observeOn,
                // reportError runs on the io thread.
                return@onErrorComplete true
            }
            .observeOn(schedulers.ui)

}
