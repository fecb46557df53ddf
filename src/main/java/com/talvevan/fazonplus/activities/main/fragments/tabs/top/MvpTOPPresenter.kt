package com.talvevan.fazonplus.activities.main.fragments.tabs.top

import com.talvevan.fazonplus.interactors.top.TargetUserInteractor
import com.talvevan.fazonplus.interactors.top.TopInteractor
import com.talvevan.fazonplus.model.top.TOPUser
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Pushes TopInteractor state to the view and forwards the selected target user.
 */
class MvpTOPPresenter(

        private val topInteractor: TopInteractor,
        getSelectedTOPTargetUserInteractor: TargetUserInteractor
)  : MvpRxPresenter<MvpTOPView>() {

    private var initialized = false

    init {
        // Starts a load only when nothing is loaded. A REFRESHING or LOADED state is left running
        // or kept.
        if (topInteractor.value2.dataStatus == TopInteractor.TopDataStatus.NOT_LOADED)
            topInteractor.refresh()

        val stateObservable =
                topInteractor.observeResults()
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
        // Only changed parts of the state are pushed to the view; everything on the first update.
        subscribeObservable(stateObservable) { update ->
            if (update.new.dataStatus != update.old.dataStatus || !initialized) {
                // Only REFRESHING shows the updating indicator; the other statuses hide it.
                when (update.new.dataStatus) {
                    TopInteractor.TopDataStatus.REFRESHING -> viewState.setUpdating(true)
                    TopInteractor.TopDataStatus.LOADED -> viewState.setUpdating(false)
                    TopInteractor.TopDataStatus.NOT_LOADED -> viewState.setUpdating(false)
                }
            }

            // Compared by equals, so an equal but newly built list does not reach the view again.
            if (update.new.users != update.old.users || !initialized) {
                viewState.setUsers(update.new.users)
            }

            if (update.new.prices != update.old.prices || !initialized) {
                viewState.setPrices(update.new.prices)
            }

            if (update.new.banner != update.old.banner || !initialized) {
                viewState.setBanner(update.new.banner)
            }

            if (update.new.profileStateRefreshing != update.old.profileStateRefreshing || !initialized) {
                viewState.setProfileStateRefreshing(update.new.profileStateRefreshing)
            }

            // Set after the first update, so later updates send only the fields that changed.
            initialized = true
        }

        // Every emitted target user is forwarded to the view as is.
        subscribeFlowable(getSelectedTOPTargetUserInteractor.targetUser, viewState::setTopTargetUser)
    }

    fun getLazyRegistry() {
        topInteractor.refreshProfileState()
    }

    /**
     * Reloads whatever the current dataStatus is, unlike the check on creation.
     */
    fun loadData() {
        topInteractor.refresh()
    }

    fun follow(user: TOPUser) {
        topInteractor.follow(user)
    }

    companion object
}
