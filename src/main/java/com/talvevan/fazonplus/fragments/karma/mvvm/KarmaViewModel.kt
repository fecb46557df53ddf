/*
 * Holds the karma screen's state in behaviour relays and runs the user's taps against karma
 * interactors. At construction it subscribes to the combined points, state and statistics streams,
 * splitting each emission into two relays, and starts a refresh. Taps route by link type: internal
 * links navigate and external ones open outside. OTHER links start an exchange or restore call,
 * whose in-progress marker is kept in a set and republished. All subscriptions share one
 * CompositeDisposable that onCleared disposes.
 */
package com.talvevan.fazonplus.fragments.karma.mvvm

import android.arch.lifecycle.ViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.interactors.UserPointsInteractor
import com.talvevan.fazonplus.interactors.karma.KarmaClearAction
import com.talvevan.fazonplus.interactors.karma.KarmaStateObservable
import com.talvevan.fazonplus.interactors.karma.KarmaStatisticsObservable
import com.talvevan.fazonplus.interactors.karma.KarmaSyncAction
import com.talvevan.fazonplus.interactors.karma.KarmaUpdateAction
import com.talvevan.fazonplus.model.KarmaState
import com.talvevan.fazonplus.model.KarmaStateView
import com.talvevan.fazonplus.model.KarmaStateView.Action.LinkType as ActionLinkType
import com.talvevan.fazonplus.model.KarmaStateView.RestoreWay.LinkType as RestoreWayLinkType
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.model.user.energy.KarmaStatistics
import com.talvevan.fazonplus.utils.rx.combineLatestTriples
import com.talvevan.fazonplus.utils.rx.emptyAction
import com.talvevan.fazonplus.utils.rx.emptyConsumer
import utils.KOptional

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class KarmaViewModel(
        private val refreshKarmaStatsInteractor: KarmaClearAction,
        private val restoreKarmaForCrystalsInteractor: KarmaUpdateAction,
        private val exchangeKarmaToCrystalsInteractor: KarmaSyncAction,
        private val activityRouter: ActivityRouter,
        getKarmaStatisticsInteractor: KarmaStatisticsObservable,
        getUserPointsInteractor: UserPointsInteractor,
        getKarmaStateInteractor: KarmaStateObservable,
        private val adsManager: AdsManager,
        private val analitica: AnalyticsTracker
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Emits true while a refresh call is subscribed and false once it ends; it starts as false so
     * the first subscriber has a value.
     */
    private val refreshingRelay = BehaviorRelay.createDefault(false)

    /**
     * Has no default, so subscribers get nothing until the combined stream first emits; the
     * statistics relay below starts with an empty optional instead.
     */
    private val karmaStateRelay: BehaviorRelay<Pair<UserPoints, KOptional<KarmaState>>> = BehaviorRelay.create()
    private val karmaStatisticsRelay: BehaviorRelay<KOptional<KarmaStatistics>> = BehaviorRelay.createDefault(KOptional.empty())

    /**
     * Mutable working set used for the double-tap check; subscribers only ever get copies of it
     * through the relay below.
     */
    private val actionsInProgress = linkedSetOf<KarmaStateView.Action>()
    private val actionsInProgressRelay = BehaviorRelay.createDefault<Set<KarmaStateView.Action>>(emptySet())

    private val restoreWaysInProgress = linkedSetOf<KarmaStateView.RestoreWay>()
    private val restoreWaysInProgressRelay = BehaviorRelay.createDefault<Set<KarmaStateView.RestoreWay>>(emptySet())

    init {

        disposables.add(combineLatestTriples(
                getUserPointsInteractor.execute(),
                getKarmaStateInteractor.observeState(),
                getKarmaStatisticsInteractor.observeStatistics()
        ).subscribe {
            karmaStateRelay.accept(it.first to it.second)
            karmaStatisticsRelay.accept(it.third)
        })

        // Runs once per view model, so a refresh starts as soon as the screen's model is created.
        refresh()
    }

    // One name for both kinds of tap: an action button or a restore way.
    fun handle(action: KarmaStateView.Action) = handleAction(action)

    fun handle(way: KarmaStateView.RestoreWay) = handleRestoreWay(way)

    /**
     * Only INTERNAL and OTHER taps are logged to analytics; EXTERNAL opens the link unlogged and
     * UNSUPPORTED is ignored.
     */
    fun handleAction(action: KarmaStateView.Action) {
        when (action.linkType) {
            ActionLinkType.INTERNAL -> {
                analitica.logEvent("handle_karma_action_${action.link}")
                activityRouter.navigateTo(action.link)
            }
            ActionLinkType.EXTERNAL -> activityRouter.openExternalLink(action.link)
            ActionLinkType.OTHER -> {
                // Called before the duplicate check, so it runs on every OTHER tap, repeated ones
                // included.
                adsManager.release()
                // A second tap on the same action while its call is still pending returns here, so
                // at most one exchange runs per action.
                if (actionsInProgress.contains(action)) return

                analitica.logEvent("handle_karma_action_${action.link}")
                // Links other than the exchange one are logged above but start nothing.
                when (action.link) {
                    "exchange_karma_to_crystals" -> {
                        // Because an error consumer is supplied, a failed sync ends here instead
                        // of reaching RxJava's global error handler.
                        disposables.add(exchangeKarmaToCrystalsInteractor.sync()
                                .doOnSubscribe {
                                    // Marks the action busy at subscription time, before the call
                                    // can finish, and publishes a copied set so observers never
                                    // hold the mutable one.
                                    actionsInProgress += action
                                    actionsInProgressRelay.accept(actionsInProgress.toSet())
                                }
                                .doFinally {
                                    // takes the action out of the in-progress set again
                                    actionsInProgress -= action
                                    actionsInProgressRelay.accept(actionsInProgress.toSet())
                                }
                                .subscribe(emptyAction, emptyConsumer))
                    }
                }
            }
            ActionLinkType.UNSUPPORTED -> Unit
        }
    }

    /**
     * Mirrors handleAction for restore ways, keyed on actionLink; unlike handleAction, an unknown
     * OTHER link is also logged as unsupported.
     */
    fun handleRestoreWay(way: KarmaStateView.RestoreWay) {
        when (way.linkType) {
            RestoreWayLinkType.INTERNAL -> {
                analitica.logEvent("handle_restore_karma_way_${way.actionLink}")
                activityRouter.navigateTo(way.actionLink)
            }
            RestoreWayLinkType.EXTERNAL -> activityRouter.openExternalLink(way.actionLink)
            RestoreWayLinkType.OTHER -> {
                adsManager.release()
                // Same per-way guard as for actions: a way already in restoreWaysInProgress is not
                // started again.
                if (restoreWaysInProgress.contains(way)) return

                analitica.logEvent("handle_restore_karma_way_${way.actionLink}")

                when (way.actionLink) {
                    "restore_for_crystals" -> {
                        disposables.add(restoreKarmaForCrystalsInteractor.update()
                                .doOnSubscribe {
                                    restoreWaysInProgress += way
                                    restoreWaysInProgressRelay.accept(restoreWaysInProgress.toSet())
                                }
                                .doFinally {
                                    // takes the way out of the in-progress set again
                                    restoreWaysInProgress -= way
                                    restoreWaysInProgressRelay.accept(restoreWaysInProgress.toSet())
                                }
                                .subscribe(emptyAction, emptyConsumer))
                    }
                    else -> analitica.logEvent("Unsupported action: ${way.actionLink}")
                }
            }
            RestoreWayLinkType.UNSUPPORTED -> Unit
        }
    }

    /**
     * Unlike the taps, refreshes have no in-progress guard: each call subscribes again, and
     * whichever finishes first sets refreshing back to false.
     */
    fun refresh() {
        disposables.add(refreshKarmaStatsInteractor.clear()
                .doOnSubscribe { refreshingRelay.accept(true) }
                .doFinally { refreshingRelay.accept(false) }
                .subscribe(emptyAction, emptyConsumer))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any pending clear, sync or update call; their doFinally blocks still
        // run and reset the progress relays.
        disposables.dispose()
    }

    /**
     * The relays are passed as Observables, so binding code can read their latest values but has
     * no accept with which to push its own.
     */
    val binder = Binder(
            refreshing = refreshingRelay,
            karmaState = karmaStateRelay,
            karmaStatistics = karmaStatisticsRelay,
            restoreWaysInProgress = restoreWaysInProgressRelay,
            actionsInProgress = actionsInProgressRelay
    )

    data class Binder(
            val refreshing: Observable<Boolean>,
            val karmaState: Observable<Pair<UserPoints, KOptional<KarmaState>>>,
            val karmaStatistics: Observable<KOptional<KarmaStatistics>>,
            val restoreWaysInProgress: Observable<Set<KarmaStateView.RestoreWay>>,
            val actionsInProgress: Observable<Set<KarmaStateView.Action>>
    )
}
