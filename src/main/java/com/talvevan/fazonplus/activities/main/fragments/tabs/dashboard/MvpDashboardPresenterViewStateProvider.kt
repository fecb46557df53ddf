package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import unnamed.ViewStateSupplier

open class `MvpDashboardPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a new `MvpDashboardView$$State` on every call.
     */
    override fun getViewState(): ViewStateSupplier<out MvpView> = `MvpDashboardView$$State`()
}
