/*
 * Presenter that runs the bundle-creation request and reports its progress to the view state.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.createBundle

import android.annotation.SuppressLint
import android.util.Log
import com.talvevan.fazonplus.interactors.bundle.BundleChanges
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.utils.rx.emptyErrorConsumer
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class MvpCreateBundlePresenter(
    private val createBundleInteractor: BundleChanges
) : MvpRxPresenter<MvpCreateBundleView>() {

    /**
     * Each call subscribes anew. Loading is shown on subscribe and hidden in doFinally, which runs
     * on success, on error and on disposal, and the subscription is registered through
     * addDisposable.
     */
    @SuppressLint("LongLogTag")
    fun getLazyRegistry() {

        val disposable = createBundleInteractor
            .createBundle()
            .doOnSubscribe { viewState.showLoading() }
            .doFinally(Action { viewState.hideLoading() })
            .subscribe(
                Consumer {
                    // A successful result is only logged. Errors go to emptyErrorConsumer.
                    Log.i("MvpCreateBundlePresenter", "to managa account fragment!")
                },
                Consumer(emptyErrorConsumer)
            )

        addDisposable(disposable)
    }

    companion object
}
