package com.talvevan.fazonplus.activities.logout

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider

import unnamed.ViewStateSupplier

class MvpLogoutPresenterViewStateProvider : ViewStateProvider() {
    /**
     * Returns a new MvpLogoutViewState on every call.
     */
    override fun getViewState(): ViewStateSupplier<out MvpView> {
        return `MvpLogoutView$$State`()
    }
}
