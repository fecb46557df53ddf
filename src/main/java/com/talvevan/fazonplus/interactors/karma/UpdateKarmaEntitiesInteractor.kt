/*
 * Asks EntitiesUseCase to refresh karma state, karma transactions and user points in a single
 * call. Any failure is reported under karma_statistics, and the Completable finishes normally
 * instead of failing.
 */
package com.talvevan.fazonplus.interactors.karma

import android.annotation.SuppressLint
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.interactors.useCases.EntitiesUseCase
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Completable

class UpdateKarmaEntitiesInteractor(
    private val schedulers: RxSourceProvider,
    private val userMessageBus: UserMessagesBus,
    private val updateEntitiesUseCase: EntitiesUseCase
) : KarmaClearAction {
    /**
     * The subscribeOn follows onErrorComplete, so subscribing to the use case starts on the io
     * scheduler, while completion is delivered on the UI scheduler.
     */
    @SuppressLint("LongLogTag")
    override fun clear(): Completable = updateEntitiesUseCase
        .execute(Api.Entity.KARMA_STATE, Api.Entity.KARMA_TRANSACTIONS, Api.Entity.USER_POINTS)
        .onErrorComplete { thr ->
            userMessageBus.reportError(blockKey = "karma_statistics", err = thr)
            return@onErrorComplete true
        }
        .subscribeOn(schedulers.ioScheduler)
        .observeOn(schedulers.ui)


}
