package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.JsMethodResultCallback
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.user.feed.DailyBonusState
import com.talvevan.fazonplus.repositories.FeedRepository
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single
import io.reactivex.Single

/**
 * Takes the daily bonus on the server. The points it brings are stored for the account by the
 * entities updater; the bonus state that follows (waiting, with the seconds to the next) goes into
 * the stored feed, which the dashboard shows.
 */
class ConsumeDailyBonusInteractor(
    private val api: Api,
    private val entitiesUpdater: JsMethodResultCallback,
    private val feedRepository: FeedRepository,
    private val schedulersProvider: RxSourceProvider,
    private val errorsHandler: ErrorsHandler
) : DailyBonusSource {

    override fun consume(): Single<ConsumeDailyBonusResult> {
        return single {
            val result = api.consumeDailyBonus()
            if (!result.isOk) throw OtherJsMethodResultException(result)
            entitiesUpdater.onResult(result)
            val data = result.data
            val state = DailyBonusState.of(data.getJSONObject("dailyBonusState"))
            feedRepository.update { feed -> feed?.copy(dailyBonusState = state) }
            ConsumeDailyBonusResult(data.getInt("consumedCrystals"), data.getInt("consumedKarma"))
        }
            .compose(errorsHandler.singleTransformer())
            .subscribeOn(schedulersProvider.ioScheduler)
    }
}
