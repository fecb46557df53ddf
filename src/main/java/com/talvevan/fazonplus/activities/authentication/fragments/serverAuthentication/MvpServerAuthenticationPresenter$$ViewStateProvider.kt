package com.talvevan.fazonplus.activities.authentication.fragments.serverAuthentication

import com.arellomobile.mvp.f
import com.arellomobile.mvp.j
import unnamed.ViewStateSupplier

class `MvpServerAuthenticationPresenter$$ViewStateProvider` : j() {
    /**
     * Each call returns a new `MvpServerAuthenticationView$$State` instance.
     */
    override fun a(): ViewStateSupplier<out f> = `MvpServerAuthenticationView$$State`()
}
