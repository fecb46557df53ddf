package com.talvevan.fazonplus.fragments.authenticationSick

import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpAuthenticationSickPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MvpAuthenticationSickView$$State`()
}
