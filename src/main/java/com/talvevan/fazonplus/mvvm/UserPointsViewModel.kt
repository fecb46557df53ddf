/*
 * Mirrors the interactor's UserPoints into a BehaviorRelay, which a private Binder wraps.
 */
package com.talvevan.fazonplus.mvvm

import android.arch.lifecycle.ViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.talvevan.fazonplus.interactors.UserPointsInteractor
import com.talvevan.fazonplus.model.user.UserPoints
import io.reactivex.Observable

class UserPointsViewModel(
        getUserPointsInteractor: UserPointsInteractor) : ViewModel() {

    /**
     * create() has no default value, so the relay emits nothing until the first item arrives.
     */
    private val points: BehaviorRelay<UserPoints> = BehaviorRelay.create()

    private val binder: Binder

    init {
        binder = Binder(points)

        getUserPointsInteractor.execute()
                .subscribe(points)
    }

    @Suppress("unused")
    data class Binder(
            private val points: Observable<UserPoints>)
}
