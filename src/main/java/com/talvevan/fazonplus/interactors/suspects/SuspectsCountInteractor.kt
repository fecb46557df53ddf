/*
 * Serves the repository's following count as a Flowable for FollowerCountSource, delivered on the
 * main scheduler.
 */
package com.talvevan.fazonplus.interactors.suspects

import com.talvevan.fazonplus.repositories.SuspectsRepository
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Flowable

class SuspectsCountInteractor(
    private val suspectsRepository: SuspectsRepository,
    private val schedulersProvider: RxSourceProvider
): FollowerCountSource {

    override fun getCount(): Flowable<Int> {
        // Consecutive equal counts are filtered first, so 5, 5, 6 becomes 5, 6 on the main thread.
        return suspectsRepository.observeFollowingCount().distinctUntilChanged()
            .observeOn(schedulersProvider.mainScheduler)
    }
}
