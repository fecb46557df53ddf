/*
 * Connects the top screen's view to TopInteractor. It starts a load when nothing has been loaded
 * yet, relays state changes to the view on the main thread, and passes on the selected target
 * user. Each state update carries an old and a new value, and the initialized flag decides whether
 * every part is sent or only the parts that changed. The public methods forward user actions to
 * the interactor, and their results come back through the same state stream.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.top

import com.talvevan.fazonplus.interactors.top.TargetUserInteractor
import com.talvevan.fazonplus.interactors.top.TopInteractor
import com.talvevan.fazonplus.model.top.TOPUser
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import io.reactivex.android.schedulers.AndroidSchedulers

class MvpTOPPresenter(

        private val topInteractor: TopInteractor,
        getSelectedTOPTargetUserInteractor: TargetUserInteractor
)  : MvpRxPresenter<MvpTOPView>() {

    private var initialized = false

    init {
        // Data already held by the interactor, or being refreshed, is not requested again when the
        // presenter is recreated.
        if (topInteractor.value.dataStatus == TopInteractor.TopDataStatus.NOT_LOADED)
            topInteractor.loadTop()

        // distinctUntilChanged drops any update equal to the one before it, so the view is not
        // given the same state twice in a row.
        val stateObservable =
                topInteractor.observeState()
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
        // Only changed parts of the state are pushed to the view; everything on the first update.
        subscribeObservable(stateObservable) { update ->
            if (update.newValue.dataStatus != update.oldValue.dataStatus || !initialized) {
                // Only REFRESHING shows the updating indicator; LOADED and NOT_LOADED both hide
                // it.
                when (update.newValue.dataStatus) {
                    TopInteractor.TopDataStatus.REFRESHING -> viewState.setUpdating(true)
                    TopInteractor.TopDataStatus.LOADED -> viewState.setUpdating(false)
                    TopInteractor.TopDataStatus.NOT_LOADED -> viewState.setUpdating(false)
                }
            }

            if (update.newValue.users != update.oldValue.users || !initialized) {
                viewState.setUsers(update.newValue.users)
            }

            if (update.newValue.prices != update.oldValue.prices || !initialized) {
                viewState.setPrices(update.newValue.prices)
            }

            if (update.newValue.banner != update.oldValue.banner || !initialized) {
                viewState.setBanner(update.newValue.banner)
            }

            if (update.newValue.profileStateRefreshing != update.oldValue.profileStateRefreshing || !initialized) {
                viewState.setProfileStateRefreshing(update.newValue.profileStateRefreshing)
            }

            // This is set after the first update, so later updates push only the parts that
            // differ.
            initialized = true
        }

        // The target user's stream goes straight to the view and does not pass through the
        // initialized check.
        subscribeFlowable(getSelectedTOPTargetUserInteractor.targetUser, viewState::setTopTargetUser)
    }

    /**
     * This does nothing except clear the interactor's selection.
     */
    fun getLazyRegistry() {
        topInteractor.clearSelection()
    }

    fun loadData() {
        topInteractor.loadTop()
    }

    fun selectUser(user: TOPUser) {
        topInteractor.selectUser(user)
    }

    /**
     * Following is handled the same way as selecting the user.
     */
    fun follow(user: TOPUser) = selectUser(user)

    companion object
}
