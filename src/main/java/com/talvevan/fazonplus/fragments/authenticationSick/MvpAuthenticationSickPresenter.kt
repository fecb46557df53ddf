/*
 * Drives the screen shown for an unhealthy authentication status. On first attach, a working
 * status runs the next navigation action at once. Otherwise the view gets the status message, and
 * the button is enabled again once the display duration has passed. A click on a WARN status moves
 * on to the next action, while a click on a BLOCK status runs the health check again with a fresh
 * Api. That check either returns to the root screen or starts a countdown on the button.
 */
package com.talvevan.fazonplus.fragments.authenticationSick

import com.arellomobile.mvp.InjectViewState
import com.talvevan.fazonplus.factories.ApiFactory
import com.talvevan.fazonplus.interactors.AuthenticationHealthChecker
import com.talvevan.fazonplus.model.AuthenticationHealthStatus
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.navigation.AppNavigator
import com.talvevan.fazonplus.navigation.CommandAction
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

private const val TIMEOUT_TAG = "timeout"

@InjectViewState
class MvpAuthenticationSickPresenter(
    private val interactor: AuthenticationHealthChecker,
    private val apiFactory: ApiFactory,
    private val schedulersProvider: RxSourceProvider,
    private val localRouter: AppNavigator,
    private val status: AuthenticationHealthStatus,
    private val nextAction: CommandAction
) : MvpRxPresenter<MvpAuthenticationSickView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (status.works) {
            nextAction.execute(localRouter)
        } else {
            // Any action other than WARN or BLOCK throws IllegalStateException.
            when (status.action) {
                AuthenticationHealthStatus.Companion.Action.WARN -> {
                    view().setButtonEnabled(false)
                    timer(status.displayDuration)
                }
                AuthenticationHealthStatus.Companion.Action.BLOCK -> {
                }
                else -> throw IllegalStateException()
            }
            view().setMessage(status.details)
            postDelayedBlock(status.displayDuration) { view().setButtonEnabled(true) }
        }
    }

    fun onActionClick() {
        when (status.action) {
            AuthenticationHealthStatus.Companion.Action.WARN -> nextAction.execute(localRouter)
            AuthenticationHealthStatus.Companion.Action.BLOCK -> checkHealth()
            else -> throw IllegalStateException()
        }
    }

    /**
     * Uses a new Api from createApi, which has its own in-memory cookies, and the progress dialog
     * shows while the check runs. A working result pops back to the root; WARN counts down its
     * display duration and BLOCK counts down its refresh timeout before the button is enabled
     * again. Other actions change nothing.
     */
    private fun checkHealth() {
        addDisposable(
            interactor.checkHealth(this.apiFactory.createApi())
                .doOnSubscribe { viewState.showStatusUpdating() }
                .doFinally { viewState.hideStatusUpdating() }
                .subscribe { healthStatus ->
                    if (healthStatus.works) {
                        localRouter.popToRoot()
                    } else {
                        when (healthStatus.action) {
                            AuthenticationHealthStatus.Companion.Action.WARN -> {
                                startCountdown(
                                    healthStatus.displayDuration
                                )
                            }
                            AuthenticationHealthStatus.Companion.Action.BLOCK -> {
                                startCountdown(
                                    healthStatus.refreshTimeout
                                )
                            }
                        }
                    }
                }
        )
    }

    /**
     * The button stays disabled until the timer completes, and completion also enables back press;
     * an error enables back press but leaves the button disabled.
     */
    fun startCountdown(seconds: Long) {
        addTaggedDisposable(
            timer(seconds)
                .observeOn(schedulersProvider.mainScheduler)
                .doOnSubscribe { viewState.setButtonEnabled(false) }
                .subscribe(
                    { timeout -> viewState.setButtonTimeout(timeout) },
                    { viewState.setBackPressEnabled(true) },
                    { viewState.setBackPressEnabled(true); viewState.setButtonEnabled(true) }
                ), TIMEOUT_TAG
        )
    }

    private fun view() = viewState

    /**
     * Emits the values 0 to seconds-1, the first at once and then one per second; for 3 it emits
     * 0, 1, 2 over two seconds and then completes, so setButtonTimeout receives elapsed ticks, not
     * seconds left.
     */
    private fun timer(seconds: Long): Observable<Long> {
        return Observable.intervalRange(0L, seconds, 0, 1, TimeUnit.SECONDS)
    }


}
