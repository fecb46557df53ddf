/*
 * Supplies the Moxy view-state object for MvpSpecifyInviterView, which records and replays view
 * commands for this screen.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.specifyInviter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class MvpSpecifyInviterPresenterViewStateProvider : ViewStateProvider() {
    public override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpSpecifyInviterView$$State`()
    }
}
