/*
 * Serves the repository's not-following count as a Flowable for SuspectCountSource, delivered on
 * the main scheduler.
 */
package com.talvevan.fazonplus.interactors.suspects

import com.talvevan.fazonplus.repositories.SuspectsRepository
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Flowable

class DeceiversCountInteractor(
    private val suspectsRepository: SuspectsRepository,
    private val schedulersProvider: RxSourceProvider
): SuspectCountSource {

    override fun getCount(): Flowable<Int> {
        // distinctUntilChanged drops repeats before the thread switch, so emissions 3, 3, 4 reach
        // observers as 3, 4.
        return suspectsRepository.observeNotFollowingCount().distinctUntilChanged()
            .observeOn(schedulersProvider.mainScheduler)
    }
}
