package com.talvevan.fazonplus.fragments.transfer

import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpTransferCrystalsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MvpTransferCrystalsView$$State`()
}
