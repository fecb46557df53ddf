package com.talvevan.fazonplus.activities.reauth

import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpReauthPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MvpReauthView$$State`()
}
