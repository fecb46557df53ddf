package com.talvevan.fazonplus.interactors.top

import com.talvevan.fazonplus.interactors.ResourceSource
import com.talvevan.fazonplus.model.top.FakeUserBanner
import com.talvevan.fazonplus.model.top.TOPPrice
import com.talvevan.fazonplus.model.top.TOPUser
import com.talvevan.fazonplus.model.top.TOPWorkerProperties

interface TopInteractor : ResourceSource<TopInteractor.State> {

    /**
     * Snapshot published to ResourceSource subscribers. Each user is paired with its own follow
     * status.
     */
    data class State(
            val users : List<Pair<TOPUser, TOPUser.FollowStatus>>,
            val dataStatus : TopDataStatus,
            val workerProperties : TOPWorkerProperties,
            var prices : List<TOPPrice>,
            val banner : FakeUserBanner?,
            val profileStateRefreshing : Boolean
    ) {
        companion object {
            /**
             * Initial state before any load: no users, NOT_LOADED, stub worker properties, no
             * prices, no banner.
             */
            val defaultState = State(
                emptyList(), TopDataStatus.NOT_LOADED, TOPWorkerProperties.STUB, emptyList(), null, false
            )
        }
    }

    fun loadTop()
    fun selectUser(user : TOPUser)
    fun clearSelection()

    // What the interactor does under the presenter's three names: reload the list, follow one
    // user for the reward, recheck the own profile behind the banner.
    fun refresh()
    fun follow(user : TOPUser)
    fun refreshProfileState()

    enum class TopDataStatus {
        REFRESHING,
        LOADED,
        NOT_LOADED
    }
}
