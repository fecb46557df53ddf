/*
 * Exposes the account rating and two progress flags through a Binder. A refresh starts as soon as
 * the ViewModel is built. Both refresh and invalidate first release the ads manager, then run a
 * completable whose subscribe and terminate toggle the matching BehaviorRelay. Every subscription
 * is kept in a CompositeDisposable and disposed in onCleared.
 */
package com.talvevan.fazonplus.mvvm

import android.arch.lifecycle.ViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.model.AccountRating
import com.talvevan.fazonplus.utils.rx.emptyAction
import com.talvevan.fazonplus.utils.rx.emptyConsumer
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import unnamed.AccountRatingSource
import unnamed.CompletableAction
import unnamed.CompletableTask

class AccountRatingViewModel(
        getAccountRatingInteractor: AccountRatingSource,
        private val adsManager: AdsManager,
        private val refreshAccountRatingInteractor: CompletableTask,
        private val invalidateAccountRatingInteractor: CompletableAction) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Both relays start at false, so a new subscriber gets false straight away.
     */
    private val refreshProgress: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    private val invalidateProgress: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    val binder: Binder

    init {
        // Rating items whose value is null are dropped, so the map can unwrap with !!.
        binder = Binder(
                rating = getAccountRatingInteractor.observeRating()
                        .filter { it.value != null }
                        .map { it.value!! },
                refreshProgress = refreshProgress,
                invalidateProgress = invalidateProgress)

        // The first refresh runs at construction, with no caller needed.
        subscribeRefresh()
    }

    fun refresh() {
        adsManager.release()
        // Each call starts a new subscription and does not cancel earlier ones.
        subscribeRefresh()
    }

    fun invalidate() {
        adsManager.release()
        // doOnTerminate fires on completion or error, and emptyConsumer takes any error.
        invalidateAccountRatingInteractor.performAction()
                .doOnSubscribe { invalidateProgress.accept(true) }
                .doOnTerminate { invalidateProgress.accept(false) }
                .subscribe(emptyAction, emptyConsumer)
                .apply { disposables.add(this) }
    }

    /**
     * Progress returns to false on completion or error; an error goes to the empty consumer.
     */
    private fun subscribeRefresh() {
        refreshAccountRatingInteractor.runAction()
                .doOnSubscribe { refreshProgress.accept(true) }
                .doOnTerminate { refreshProgress.accept(false) }
                .subscribe(emptyAction, emptyConsumer)
                .apply { disposables.add(this) }
    }

    data class Binder(
            val rating: Observable<AccountRating>,
            val refreshProgress: Observable<Boolean>,
            val invalidateProgress: Observable<Boolean>
    )

    override fun onCleared() {
        super.onCleared()

        /**
         * Disposing does not trigger doOnTerminate, so a task still running leaves its progress
         * relay at true.
         */
        disposables.dispose()
    }

}
