/*
 * Gives Moxy a new MvpLogoutView$$State on each call, the view state that queues commands for
 * MvpLogoutView.
 */
package com.talvevan.fazonplus.activities.logout

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider

import com.arellomobile.mvp.viewstate.MvpViewState

class MvpLogoutPresenterViewStateProvider : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpLogoutView$$State`()
    }
}
