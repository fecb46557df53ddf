package com.talvevan.fazonplus.interactors

import com.jakewharton.rxrelay2.PublishRelay
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.repositories.InviterStatsRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Takes the inviter's reward for the referrals (API consumeInviterReward): the crystals are
 * credited on the server, the user's points and the inviter statistics are reloaded, and the
 * reward goes to everyone observing rewards.
 */
class ConsumeRewardsForReferralsInteractorImpl(
        private val userPointsRepository: UserPointsRepository,
        private val inviterStatsRepository: InviterStatsRepository,
        private val api: Api,
        private val errorsHandler: ErrorsHandler,
        private val schedulersProvider: RxSourceProvider
) : RewardSource {

    /**
     * What the server answered to taking the reward.
     */
    enum class ConsumeRewardResult {
        OK, NO_REWARD;

        companion object {
            fun of(result: JsMethodResult): ConsumeRewardResult = if (result.isOk) OK else NO_REWARD
        }
    }

    private val rewards = PublishRelay.create<RewardSource.Reward>()

    override fun observeRewards(): Observable<RewardSource.Reward> = rewards.hide()

    override fun observeCompletion(): Single<Unit> {
        return single {
            val result = api.consumeInviterReward()
            // Either way the statistics are reloaded: a reward that is gone no longer shows.
            when (ConsumeRewardResult.of(result)) {
                ConsumeRewardResult.OK -> {
                    userPointsRepository.refreshBlocking(null)
                    inviterStatsRepository.refreshBlocking(null)
                    val data = result.data
                    RewardSource.Reward(data?.optInt("crystals") ?: 0, data?.optInt("energy") ?: 0)
                }
                ConsumeRewardResult.NO_REWARD -> {
                    inviterStatsRepository.refreshBlocking(null)
                    throw OtherJsMethodResultException(result)
                }
            }
        }.subscribeOn(schedulersProvider.ioScheduler)
                .doOnError(errorsHandler.errorConsumer)
                .observeOn(schedulersProvider.ui)
                .doOnSuccess { rewards.accept(it) }
                .map { Unit }
    }

    /**
     * The screen takes the reward with no error callback: a refusal, shown by the errors handler
     * already, ends the stream quietly.
     */
    override fun consumeRewards(): Observable<Unit> = observeCompletion().toObservable().onErrorResumeNext(Observable.empty())
}
