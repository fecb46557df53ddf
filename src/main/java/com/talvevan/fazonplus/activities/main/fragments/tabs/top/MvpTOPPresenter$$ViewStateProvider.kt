package com.talvevan.fazonplus.activities.main.fragments.tabs.top

import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpTOPPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MvpTOPView$$State`()
}
