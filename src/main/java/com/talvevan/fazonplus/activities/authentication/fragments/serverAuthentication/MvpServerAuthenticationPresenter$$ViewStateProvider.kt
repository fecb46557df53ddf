package com.talvevan.fazonplus.activities.authentication.fragments.serverAuthentication

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import unnamed.ViewStateSupplier

class `MvpServerAuthenticationPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new `MvpServerAuthenticationView$$State` instance.
     */
    override fun getViewState(): ViewStateSupplier<out MvpView> = `MvpServerAuthenticationView$$State`()
}
