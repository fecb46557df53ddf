package com.talvevan.fazonplus.activities.addAccount.fragments.confirm

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import unnamed.ViewStateSupplier

class `MvpConfirmAttachableAccountPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a new MvpConfirmAttachableAccountView$$State on every call; nothing is cached here.
     */
    override fun getViewState(): ViewStateSupplier<out MvpView> {
        return `MvpConfirmAttachableAccountView$$State`()
    }
}
