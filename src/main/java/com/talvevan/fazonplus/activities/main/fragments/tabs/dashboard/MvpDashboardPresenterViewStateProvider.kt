package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard

import com.arellomobile.mvp.f
import com.arellomobile.mvp.j
import unnamed.ViewStateSupplier

open class `MvpDashboardPresenter$$ViewStateProvider` : j() {

    /**
     * Returns a new `MvpDashboardView$$State` on every call.
     */
    override fun a(): ViewStateSupplier<out f> = `MvpDashboardView$$State`()
}
