/*
 * Feeds the karma screen's view state from three repositories and drives their refreshing. On
 * first attach it pushes whatever values are cached right away. It then either runs a full refresh
 * with a progress indicator or only a background sync. Finally it subscribes to later changes so
 * the view is updated on the main scheduler. refresh can also be called again later and repeats
 * the statistics fetch and the sync.
 */
package com.talvevan.fazonplus.fragments.karma

import com.talvevan.fazonplus.fragments.karma.model.PresentationKarmaState
import com.talvevan.fazonplus.interactors.CompletableActions
import com.talvevan.fazonplus.model.KarmaState
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.model.user.energy.KarmaStatistics
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.repositories.KarmaStateRepository
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.emptyConsumer
import com.talvevan.fazonplus.utils.rx.combineLatestWith
import utils.KOptional
import utils.applyIfPresent
import com.talvevan.fazonplus.repositories.common.valueStorage.fetch
import com.talvevan.fazonplus.repositories.common.valueStorage.observeFor
import com.talvevan.fazonplus.repositories.common.valueStorage.observeWithStart

class MvpKarmaPresenter : MvpRxPresenter<MvpKarmaView>() {
    private lateinit var rxSchedulerProvider: RxSourceProvider
    private lateinit var energyStatisticsRepository: KarmaStatisticsRepository
    private lateinit var karmaStateRepository: KarmaStateRepository
    private lateinit var userPointsRepository: UserPointsRepository
    private lateinit var updateCommonDataInteractor: CompletableActions

    /**
     * Cached values are shown synchronously before any subscription exists, so the screen is
     * filled even before new data arrives.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        val statistics: KarmaStatistics? = energyStatisticsRepository.value
        statistics?.let {
            viewState.setItems(it.aggregatedTransactions)
        }

        val userPoints = userPointsRepository.valueNow
        val karmaState: KarmaState? = karmaStateRepository.value

        viewState.setUserPoints(userPoints)
        if (karmaState != null) {
            viewState.setKarmaState(PresentationKarmaState.factory.create(karmaState, userPoints))
        } else {
            viewState.setKarmaState(null)
        }

        // A full refresh, which shows the updating indicator, happens only when karma state or
        // statistics is missing from the cache; otherwise a silent sync is enough.
        if (karmaState == null || statistics == null) {
            refresh()
        } else {
            // prepare is called before every syncAsync here and in refresh.
            updateCommonDataInteractor.prepare()
            subscribeCompletableDefault(updateCommonDataInteractor.syncAsync())
        }

        // Emits a presentation state only while both points and karma state are present; if either
        // is absent, the empty optional's value goes to the view.
        addDisposable(combineLatestWith(
                userPointsRepository.observeWithStart(),
                karmaStateRepository.observeWithStart(),
                { opPoints: KOptional<UserPoints>, optState: KOptional<KarmaState> ->
                    if (optState.isPresent && opPoints.isPresent) {
                        KOptional.of(PresentationKarmaState.factory.create(optState.get(), opPoints.get()))
                    } else {
                        KOptional.empty()
                    }
                }
        )
                .observeOn(rxSchedulerProvider.mainScheduler)
                .subscribe({ op ->
                    viewState.setKarmaState(op.value)
                }, emptyConsumer)
        )

        // Points reach the view only when present; an empty optional leaves the last shown value
        // in place.
        addDisposable(
                userPointsRepository.observe(rxSchedulerProvider.mainScheduler)
                        .observeOn(rxSchedulerProvider.mainScheduler)
                        .subscribe { optState ->
                            optState.map(viewState::setUserPoints)
                        })

        // Each present statistics value replaces the chart items; empty values are ignored.
        energyStatisticsRepository.observeFor(this)
                .observeOn(rxSchedulerProvider.mainScheduler)
                .subscribe { op ->
                    op.applyIfPresent {
                        viewState.setItems(aggregatedTransactions)
                    }
                }
    }

    fun refresh() {
        // The indicator is shown on subscribe and hidden in doFinally, so it disappears on success
        // and on error alike, and errors go to emptyConsumer.
        val statisticsRefresh = energyStatisticsRepository.fetch()
                .observeOn(rxSchedulerProvider.mainScheduler)
                .doOnSubscribe { viewState.showEnergyStatisticsUpdating() }
                .doFinally { viewState.hideEnergyStatisticsUpdating() }
                .subscribe(emptyConsumer, emptyConsumer)

        addDisposable(statisticsRefresh)

        updateCommonDataInteractor.prepare()
        subscribeCompletableDefault(updateCommonDataInteractor.syncAsync()
                .doOnSubscribe { }
                .doFinally { })
    }
}
