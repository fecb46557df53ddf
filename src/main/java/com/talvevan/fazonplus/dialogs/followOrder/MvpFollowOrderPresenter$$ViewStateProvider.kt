/*
 * Supplies the follow-order presenter's view-state holder by building a new
 * `MvpFollowOrderView$$State` on each getViewState call.
 */
package com.talvevan.fazonplus.dialogs.followOrder

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

@Suppress("unused")
class `MvpFollowOrderPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpFollowOrderView$$State`()
    }
}
