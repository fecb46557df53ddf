package com.talvevan.fazonplus.interactors

import android.arch.lifecycle.LiveData
import com.talvevan.fazonplus.storages.referrals.ReferralEntity
import io.reactivex.Observable
import android.arch.paging.PagedList

interface ReferralsListInteractor {
    /**
     * The two throwables are kept apart so reload and next-page failures can be shown
     * independently.
     */
    data class State(
            val hasNextPage: Boolean,
            val loadingNextPage: Boolean,
            val reloading: Boolean,
            val loadNextPageThrowable: Throwable?,
            val reloadingThrowable: Throwable?
    ) {
        companion object {
            /**
             * No further pages, nothing loading, no errors.
             */
            val EMPTY = State(false, false, false, null, null)
        }
    }

    fun observeStates(): Observable<State>

    val referrals: LiveData<PagedList<ReferralEntity>>

    fun reload()

    fun loadNextPage()
}
