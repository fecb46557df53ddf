/*
 * Drives the check-suspects view, subscribing on the first attach to check progress,
 * check-finished and sync-finished events, the follower count and user points. Each progress
 * emission becomes a CheckingSuspectsState for configureRequest, and each finish event triggers
 * its own view callback. Starting a check releases the ads manager before telling the interactor
 * to begin, and removeAll asks the refresher to refresh.
 */
package com.talvevan.fazonplus.fragments.suspects

import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.interactors.suspects.CheckSuspectsInteractor
import com.talvevan.fazonplus.interactors.suspects.FollowerCountSource
import com.talvevan.fazonplus.interactors.suspects.SuspectsRefresher
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.repositories.UserPointsRepository

class MvpSuspectsPresenter(
        checkSuspectsInteractor: CheckSuspectsInteractor,
        removeAllSuspectsInteractor: SuspectsRefresher,
        extractSuspectsCountInteractor: FollowerCountSource,
        userPointsRepository: UserPointsRepository,
        private val adsManager: AdsManager
) : MvpRxPresenter<MvpCheckSuspectsView>() {

    /**
     * The constructor arguments are kept under shorter private names.
     */
    private val checkInteractor = checkSuspectsInteractor
    private val removeAllInteractor = removeAllSuspectsInteractor
    private val countInteractor = extractSuspectsCountInteractor
    private val userPointsRepository = userPointsRepository

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Inside apply, the view calls such as configureRequest go to viewState.
        viewState.apply {
            observe(checkInteractor.observeData()) {
                // Each progress emission is turned into a CheckingSuspectsState by
                // CheckingSuspectsState.from.
                configureRequest(CheckingSuspectsState.from(it))
            }
            observe(checkInteractor.observeCheckFinished()) {
                onNotFoundDeceivers()
            }
            observe(checkInteractor.observeSyncFinished()) {
                onNoSuspectsToCheck()
            }
            observe(countInteractor.count) { count ->
                setSuspectsCount(count)
            }
            observe(userPointsRepository.observeWithStart()) { points ->
                points.let {
                    setUserPoints(it)
                }
            }
        }
    }

    /**
     * A private extension that passes null as the start argument, so the subscription above needs
     * no argument.
     */
    private fun UserPointsRepository.observeWithStart() = observeWithStart(null)

    /** getLazyRegistry read as a property, as the suspects screen starts the check. */
    val lazyRegistry: Unit @JvmName("startCheckNow") get() = getLazyRegistry()

    /**
     * Releases ads before starting the check; reading lazyRegistry, exposed to Java as
     * startCheckNow, does the same.
     */
    fun getLazyRegistry() {
        adsManager.release()
        checkInteractor.startChecking()
    }

    fun removeAll() {
        removeAllInteractor.refresh()
    }

    companion object

}
