package com.talvevan.fazonplus.dialogs.instagram

import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpInstagramUserDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MvpInstagramUserDialogView$$State`()
}
