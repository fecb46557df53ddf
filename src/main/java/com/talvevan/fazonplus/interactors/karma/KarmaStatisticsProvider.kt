/*
 * Exposes karma statistics from the repository's observeWithStart stream. It subscribes on the io
 * scheduler and delivers the rewrapped KOptional values on the UI scheduler.
 */
package com.talvevan.fazonplus.interactors.karma

import com.talvevan.fazonplus.model.user.energy.KarmaStatistics
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepository
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import utils.KOptional
import io.reactivex.Observable
import com.talvevan.fazonplus.repositories.common.valueStorage.observeWithStart

class KarmaStatisticsProvider(
    private val repository: KarmaStatisticsRepository,
    private val schedulers: RxSourceProvider
) : KarmaStatisticsObservable {
    /**
     * The map sits before observeOn, so rewrapping runs on the upstream thread and only the result
     * moves to the UI scheduler.
     */
    override fun observeStatistics(): Observable<KOptional<KarmaStatistics>> =
        repository.observeWithStart()
            .subscribeOn(schedulers.ioScheduler)
            .map(KarmaStatisticsMapper::wrapValue)
            .observeOn(schedulers.ui)

    // Converts the repository's optional into the app's KOptional
    private object KarmaStatisticsMapper {
        // A null value yields an empty KOptional.
        fun wrapValue(it: utils.KOptional<KarmaStatistics>): KOptional<KarmaStatistics> =
            KOptional.ofNullable(it.value)
    }
}
