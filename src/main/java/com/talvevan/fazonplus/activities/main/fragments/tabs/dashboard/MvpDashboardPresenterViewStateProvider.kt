/*
 * Gives the Moxy framework the dashboard view state, returning a new MvpDashboardView$$State each
 * time getViewState is called.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `MvpDashboardPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `MvpDashboardView$$State`()
}
