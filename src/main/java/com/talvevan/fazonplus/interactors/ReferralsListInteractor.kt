/*
 * Declares what a paged referrals list exposes: a stream of load states covering reloads and next
 * pages, the paged list itself as LiveData, and commands to reload or load the next page.
 */
package com.talvevan.fazonplus.interactors

import android.arch.lifecycle.LiveData
import com.talvevan.fazonplus.storages.referrals.ReferralEntity
import io.reactivex.Observable
import android.arch.paging.PagedList

interface ReferralsListInteractor {
    data class State(
            override val hasNextPage: Boolean,
            val loadingNextPage: Boolean,
            val reloading: Boolean,
            val loadNextPageThrowable: Throwable?,
            val reloadingThrowable: Throwable?
    ) : ReferentsViewState {
        /**
         * Exposes reloading under the name that the view-state interface expects.
         */
        override val isReloading: Boolean get() = reloading

        companion object {
            /**
             * The starting state: no next page known, nothing loading and no errors.
             */
            val EMPTY = State(false, false, false, null, null)
        }
    }

    /**
     * What the list screen reads of a state: a reload running, more pages on the server.
     */
    interface ReferentsViewState {
        val isReloading: Boolean
        val hasNextPage: Boolean
    }

    fun observeStates(): Observable<State>

    fun getReferrals2(): LiveData<PagedList<ReferralEntity>>

    fun reload()

    fun loadNextPage()
}
