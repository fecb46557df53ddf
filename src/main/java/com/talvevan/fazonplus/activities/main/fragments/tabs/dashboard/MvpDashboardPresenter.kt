/*
 * Drives the dashboard screen by showing the cached feed on first attach, or starting a visible
 * refresh when nothing is cached. It then subscribes to feed and access-level updates so the view
 * keeps in step with both repositories. Each refresh calls save on the common-data interactor
 * before reloading the feed. Claiming the daily bonus shows a progress state and reports the
 * crystals and karma to the view.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard

import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.interactors.CompletableActions
import com.talvevan.fazonplus.interactors.DailyBonusSource
import com.talvevan.fazonplus.model.user.feed.Feed
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.repositories.FeedRepository
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository
import com.talvevan.fazonplus.utils.rx.RxSourceProvider

class MvpDashboardPresenter(
    private val feedRepository: FeedRepository,
    private val schedulersProvider: RxSourceProvider,
    private val consumeDailyBonusInteractor: DailyBonusSource,
    private val userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
    private val updateCommonDataInteractor: CompletableActions,
    private val adsManager: AdsManager

) : MvpRxPresenter<MvpDashboardView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // A refresh with refreshWithUI set to true runs only when the repository holds no feed
        // yet.
        feedRepository.getValue()?.let { viewState.setFeed(it) } ?: refreshFeed(refreshWithUI = true)

        feedRepository
                .observe()
                .observeOn(schedulersProvider.mainScheduler)
                .subscribeObservable { optFeed -> optFeed.let { viewState.setFeed(it) } }

        // The bonus amount is read synchronously so the view shows it without waiting for the
        // stream below.
        userAccessLevelPropertiesRepository.requireValue()
                .accessLevelProperties
                .bonusPointsAmount
                .let(viewState::setBonusCrystalsAmount)

        userAccessLevelPropertiesRepository.observe()
                .subscribeObservable {
                    it.let { accessLevelProps ->
                        viewState.setBonusCrystalsAmount(accessLevelProps.accessLevelProperties.bonusPointsAmount)
                    }
                }
    }

    fun lazyRefreshFeed() = refreshFeed(refreshWithUI = false)

    /**
     * The pull-to-refresh of the dashboard.
     */
    fun update() = lazyRefreshFeed()

    /**
     * refreshState runs on subscribe and updateState runs in doFinally, so the indicator is
     * cleared on success, on error and on disposal.
     */
    private fun refreshFeed(refreshWithUI: Boolean) {
        updateCommonDataInteractor.save()

        feedRepository
                .refresh(refreshWithUI)
                .doOnSubscribe { viewState.refreshState() }
                .doFinally { viewState.updateState() }
                .subscribeSingleDefault()
    }

    /**
     * The progress state is cleared in doFinally on every outcome, while release and
     * onGottenReward run only when consume succeeds.
     */
    fun consumeDailyBonus() {
        consumeDailyBonusInteractor
                .consume()
                .observeOn(schedulersProvider.mainScheduler)
                .doOnSubscribe { viewState.consumeDailyBonusState() }
                .doFinally { viewState.consumeDailyBonusStateDone() }
                .doOnSuccess { adsManager.release() }
                .subscribeSingle {
                    viewState.onGottenReward(
                            it.consumedCrystals,
                            it.consumedKarma
                    )
                }
    }
}
