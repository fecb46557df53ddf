/*
 * Runs the logout sequence when the first view attaches. It flushes the gaining service, waits two
 * seconds and drops all stored data. It then checks authorization and opens the premium screen on
 * the main scheduler. A failure while dropping data is logged and also ends on the premium screen.
 */
package com.talvevan.fazonplus.activities.logout

import android.util.Log

import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.gainersettings.GainingService as GainingService2
import com.talvevan.fazonplus.interactors.DropAllDataInteractor
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.utils.rx.RxSourceProvider

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class MvpLogoutPresenter(
        private val dropAllDataInteractor: DropAllDataInteractor,
        private val componentManager: AppDependencies,
        private val schedulersProvider: RxSourceProvider,
        private val activityRouter: ActivityRouter,
        private val gainingServiceHelper: GainingService2

) : MvpRxPresenter<MvpLogoutView>() {

    /**
     * Moxy calls onFirstViewAttach once per presenter instance, so an activity recreated with the
     * same presenter does not start a second logout.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        logout()
    }

    private fun logout() {
        // onErrorComplete turns a failed flush into completion, so the rest of the logout runs
        // whether or not flushing succeeded.
        gainingServiceHelper.flush().onErrorComplete().subscribe {
            // dropAllData(false) starts only after the two-second timer fires. The success handler
            // runs for each item it emits, and the disposable is passed to trackDisposable.
            val disposable =
                    Observable.timer(2, TimeUnit.SECONDS)
                            .hide()
                            .flatMap {
                                dropAllDataInteractor.dropAllData(false)
                            }
                            .subscribe(
                                    {
                                        componentManager.checkAuthorization()
                                                .observeOn(schedulersProvider.mainScheduler)
                                                .subscribe { created ->
                                                    if (created) componentManager.isPremium()
                                                    activityRouter.openPremium()
                                                }
                                    },
                                    {
                                        Log.e("MvpLogoutPresenter", "", it)
                                        activityRouter.openPremium()
                                    }
                            )

            trackDisposable(disposable)
        }
    }

}
