/*
 * Runs two Tapjoy offer walls, one for crystals and one for karma, and keeps the view told whether
 * each wall is still loading. On first attach it switches both loading indicators on and registers
 * an earned-currency listener that refreshes the account counters and reports the amount. It then
 * waits for the user id to be set before requesting either placement. Each TapjoyPlacementHelper
 * owns one placement, requests it again after a failure or a dismissal, and reports LOADING or
 * LOADED. The presenter routes those reports through scheduleOnMainThread before touching
 * viewState, and onDestroy cancels pending work and clears the global listeners.
 */
package com.talvevan.fazonplus.activities.extraTasks.fragments

import android.os.Handler
import android.os.Looper
import com.arellomobile.mvp.InjectViewState
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.managers.TapjoyManager
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.tapjoy.TJActionRequest
import com.tapjoy.TJEarnedCurrencyListener
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJVideoListener
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

@InjectViewState
class MvpTapjoyPresenter(account: AccountInfo, private val analitica: AnalyticsTracker) : MvpRxPresenter<MvpTapjoyView>() {

    companion object

    /**
     * String form of the account's server id, sent to Tapjoy as the user id before any placement
     * is requested.
     */
    private val serverId: String = "" + account.serverId

    /**
     * Kept so onDestroy can cancel the coroutine before it gets to request the placements.
     */
    private var userIdJob: Job? = null

    /**
     * The helper's init reports LOADING while this field is being built, so the crystals indicator
     * is scheduled on at construction.
     */
    private val crystalsHelper = TapjoyPlacementHelper("TasksForCrystals", "MvpTapjoyPresenter", { state ->
        scheduleOnMainThread {
            when (state) {
                TapjoyPlacementHelper.ContentState.LOADING -> viewState.crystalsWallConnectOn()
                TapjoyPlacementHelper.ContentState.LOADED -> viewState.crystalsWallConnectOff()
            }
        }
    })

    private val karmaHelper = TapjoyPlacementHelper("TasksForKarma", "MvpTapjoyPresenter", { state ->
        scheduleOnMainThread {
            when (state) {
                TapjoyPlacementHelper.ContentState.LOADING -> viewState.karmaWallConnectOn()
                TapjoyPlacementHelper.ContentState.LOADED -> viewState.karmaWallConnectOff()
            }
        }
    })

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        initTapjoy()
    }

    /**
     * Both indicators go on first because content can only arrive after the user id is set below.
     */
    private fun initTapjoy() {
        viewState.crystalsWallConnectOn()
        viewState.karmaWallConnectOn()

        TapjoyManager.setEarnedCurrencyListener(object : TJEarnedCurrencyListener {
            override fun onEarnedCurrency(currencyName: String, amount: Int) {
                scheduleOnMainThread {
                    // Without secure storage the counters are not refreshed, but the currency is
                    // still reported below.
                    ComponentsManagerImpl.getSecureStorage()?.let { them ->
                        subscribeCompletableDefault(them.updateCounters()
                            .toCompletable()
                            .doOnSubscribe { viewState.showUpdatedState() }
                            .doOnTerminate { viewState.hideUpdatedState() })
                    }

                    // Lowercasing makes the match case-insensitive; any other currency name only
                    // triggers the counter refresh.
                    when (currencyName.toLowerCase()) {
                        "crystals" -> viewState.onCrystalsGotten(amount)

                        "karma" -> viewState.onKarmaGotten(amount)
                    }
                }
            }
        })

        TapjoyManager.setVideoListener(object : TJVideoListener {
            override fun onVideoStart() {
            }

            override fun onVideoComplete() {
            }

            override fun onVideoError(errorCode: Int) {
            }
        })

        // The UI coroutine suspends on await until the user id is set, so both requests start only
        // after that and in this order.
        userIdJob = launch(UI) {
            TapjoyManager.launchSetUserId(serverId).await()
            crystalsHelper.requestPlacement()
            karmaHelper.requestPlacement()
        }
    }

    fun openCrystalsTasks() {
        analitica.logEvent("open_tapjoy_tasks_for_crystals_screen")
        crystalsHelper.showContent()
    }

    /**
     * Same effect as openCrystalsTasks, including the analytics event.
     */
    fun getTapjoyRegistry() = openCrystalsTasks()

    fun openKarmaTasks() {
        analitica.logEvent("open_tapjoy_tasks_for_karma_screen")
        karmaHelper.showContent()
    }

    fun refreshAccount() {
        ComponentsManagerImpl.getSecureStorage()?.let { them ->
            subscribeCompletableDefault(them.updateCounters()
                .toCompletable()
                .doOnSubscribe { viewState.showUpdatedState() }
                .doOnTerminate { viewState.hideUpdatedState() })
        } ?: let {
            // With no storage nothing will terminate a refresh, so the updating indicator is
            // hidden here directly.
            viewState.hideUpdatedState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job stops placements from being requested after destruction, and
        // cancelRetry stops the retry loops.
        userIdJob?.cancel()
        crystalsHelper.cancelRetry()
        karmaHelper.cancelRetry()
        TapjoyManager.setEarnedCurrencyListener(null)
        TapjoyManager.setVideoListener(null)
    }

    /**
     * Owns one placement's request, retry and show cycle, and it is used only from the presenter's
     * main-thread paths.
     */
    private class TapjoyPlacementHelper(private val placementName: String, private val tag: String,
                                        private val updateContentState: (state: ContentState) -> Unit) {
        private var placement: TJPlacement? = null
        /**
         * Guards against a second request while one is in flight.
         */
        private var requesting = false
        /**
         * True while a retry is queued, and new requests are refused until it runs.
         */
        private var retryPending = false
        private var cancelled = false
        private val handler = Handler(Looper.getMainLooper())
        // Requests the placement again after a failed request or a dismissed content
        private val retryRunnable = Runnable {
            // Cleared first, because requestPlacement refuses to run while retryPending is true.
            retryPending = false
            requestPlacement()
        }

        init {
            updateContentState(ContentState.LOADING)
        }

        fun requestPlacement() {
            // For example, after a failure, retryPending is true, so a call here does nothing
            // until the retry fires 3000 ms later.
            if (!retryPending && !requesting) {
                requesting = true
                val newPlacement = TapjoyManager.getPlacement(placementName, object : TJPlacementListener {
                    override fun onRequestSuccess(placement: TJPlacement) {
                        requesting = false
                        this@TapjoyPlacementHelper.placement = placement
                    }

                    override fun onRequestFailure(placement: TJPlacement, error: TJError) {
                        requesting = false
                        this@TapjoyPlacementHelper.placement = null
                        retryPending = true
                        if (!cancelled) {
                            handler.postDelayed(retryRunnable, 3000)
                        }
                    }

                    override fun onContentReady(placement: TJPlacement) {
                        // Only this callback turns the indicator off, so a successful request
                        // alone leaves it on LOADING.
                        updateContentState(ContentState.LOADED)
                    }

                    override fun onContentShow(placement: TJPlacement) {
                    }

                    // Closing the wall drops the used placement and shows LOADING until a fresh
                    // one has loaded.
                    override fun onContentDismiss(placement: TJPlacement) {
                        requesting = false
                        this@TapjoyPlacementHelper.placement = null
                        retryPending = true
                        updateContentState(ContentState.LOADING)
                        if (!cancelled) {
                            handler.postDelayed(retryRunnable, 1000)
                        }
                    }

                    override fun onPurchaseRequest(placement: TJPlacement, actionRequest: TJActionRequest, currencyName: String) {
                    }

                    override fun onRewardRequest(placement: TJPlacement, actionRequest: TJActionRequest, currencyName: String, amount: Int) {
                    }
                })
                newPlacement.requestContent()
                // Stored right away so showContent can use it before onRequestSuccess stores it
                // again.
                placement = newPlacement
            }
        }

        /**
         * Does nothing when there is no placement or its content is not ready yet.
         */
        fun showContent() {
            placement?.let { them ->
                if (them.isContentReady()) {
                    them.showContent()
                }
            }
        }

        fun cancelRetry() {
            // The flag stops later callbacks from scheduling retries, and removeCallbacks drops
            // any retry already queued.
            cancelled = true
            handler.removeCallbacks(retryRunnable)
        }

        enum class ContentState {
            LOADING,
            LOADED
        }
    }

}
