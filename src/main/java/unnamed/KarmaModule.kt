/*
 * Creates the karma screen's interactors and its view model. The module holds no state, so each
 * call builds a fresh object. Three action interactors (statistics refresh, energy restore and
 * karma exchange) and two observable providers feed createKarmaViewModel, which also takes a
 * UserPointsInteractor that is not built here. The restore and exchange interactors share the same
 * dependencies: the Api, the entities callback, both message buses and the schedulers.
 */
package unnamed

import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.JsMethodResultCallback
import com.talvevan.fazonplus.fragments.karma.mvvm.KarmaViewModel
import com.talvevan.fazonplus.interactors.UserPointsInteractor
import com.talvevan.fazonplus.interactors.karma.ExchangeKarmaInteractor
import com.talvevan.fazonplus.interactors.karma.KarmaClearAction
import com.talvevan.fazonplus.interactors.karma.KarmaStateObservable
import com.talvevan.fazonplus.interactors.karma.KarmaStateProvider
import com.talvevan.fazonplus.interactors.karma.KarmaStatisticsObservable
import com.talvevan.fazonplus.interactors.karma.KarmaStatisticsProvider
import com.talvevan.fazonplus.interactors.karma.KarmaSyncAction
import com.talvevan.fazonplus.interactors.karma.KarmaUpdateAction
import com.talvevan.fazonplus.interactors.karma.RestoreEnergyInteractor
import com.talvevan.fazonplus.interactors.karma.UpdateKarmaEntitiesInteractor
import com.talvevan.fazonplus.interactors.useCases.EntitiesUseCase
import com.talvevan.fazonplus.repositories.KarmaStateRepository
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepository
import com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import com.talvevan.fazonplus.utils.rx.RxSourceProvider

class KarmaModule {

    /**
     * schedulers and userMessagesBus are swapped relative to the parameter list to match the
     * interactor constructor.
     */
    @JvmSuppressWildcards
    fun createRefreshKarmaStatisticsInteractor(
            userMessagesBus: UserMessagesBus,
            schedulers: RxSourceProvider,
            updateEntitiesUseCase: EntitiesUseCase

    ): KarmaClearAction = UpdateKarmaEntitiesInteractor(
            schedulers,
            userMessagesBus,
            updateEntitiesUseCase
            )

    /**
     * The entities callback moves to second place and the extended bus stays last, so the
     * parameter order and the constructor order differ.
     */
    @JvmSuppressWildcards
    fun createRestoreKarmaForCrystalsInteractor(
            api: Api,
            userMessagesBus: UserMessagesBus,
            entitiesUpdater: JsMethodResultCallback,
            schedulers: RxSourceProvider,
            userMessagesManager: ExtendedUserMessagesBus

    ): KarmaUpdateAction =  RestoreEnergyInteractor(api, entitiesUpdater, userMessagesBus, schedulers, userMessagesManager)


    /**
     * Only wraps the state repository. Unlike the statistics provider, it receives no schedulers.
     */
    @JvmSuppressWildcards
    fun createGetKarmaStateInteractor(
            karmaStateRepository: KarmaStateRepository
    ): KarmaStateObservable = KarmaStateProvider(karmaStateRepository)


    /**
     * The exchange interactor moves up to third place, and the statistics, points and state
     * sources follow activityRouter. This matches the view model constructor rather than the
     * parameter list.
     */
    @JvmSuppressWildcards
    fun createKarmaViewModel(
            refreshKarmaStatisticsInteractor: KarmaClearAction,
            restoreKarmaForCrystalsInteractor: KarmaUpdateAction,
            getKarmaStateInteractor: KarmaStateObservable,
            getUserPointsInteractor: UserPointsInteractor,
            getKarmaStatisticsInteractor: KarmaStatisticsObservable,
            exchangeKarmaToCrystalsInteractor: KarmaSyncAction,
            activityRouter: ActivityRouter, adsManager: AdsManager,
            analitica: AnalyticsTracker
    ): KarmaViewModel = KarmaViewModel(
            refreshKarmaStatisticsInteractor,
            restoreKarmaForCrystalsInteractor,
            exchangeKarmaToCrystalsInteractor,
            activityRouter,
            getKarmaStatisticsInteractor,
            getUserPointsInteractor,
            getKarmaStateInteractor,
            adsManager,
            analitica
    )

    /**
     * Unlike the state provider, this one also receives the schedulers.
     */
    @JvmSuppressWildcards
    fun createGetKarmaStatisticsInteractor(
            repository: KarmaStatisticsRepository,
            schedulers: RxSourceProvider
    ): KarmaStatisticsObservable = KarmaStatisticsProvider(repository, schedulers)

    /**
     * Arguments are passed in parameter order. The returned KarmaSyncAction is what
     * createKarmaViewModel takes as its karma-to-crystals exchange.
     */
    @JvmSuppressWildcards
    fun createExchangeKarmaToCrystalsInteractor(
            api: Api,
            schedulers: RxSourceProvider,
            entitiesUpdater: JsMethodResultCallback,
            userMessagesBus: UserMessagesBus,
            userMessagesManager: ExtendedUserMessagesBus
    ): KarmaSyncAction = ExchangeKarmaInteractor(api, schedulers, entitiesUpdater, userMessagesBus, userMessagesManager)
}
