package com.talvevan.fazonplus.activities.authentication.fragments.specifyInviter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import unnamed.ViewStateSupplier

class MvpSpecifyInviterPresenterViewStateProvider : ViewStateProvider() {
    /**
     * Returns a new view state object on every call; nothing is cached.
     */
    public override fun getViewState(): ViewStateSupplier<out MvpView> {
        return `MvpSpecifyInviterView$$State`()
    }
}
