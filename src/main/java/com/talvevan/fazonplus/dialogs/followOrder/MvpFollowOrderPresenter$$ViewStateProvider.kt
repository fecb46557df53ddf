package com.talvevan.fazonplus.dialogs.followOrder

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import unnamed.ViewStateSupplier

/**
 * Supplies a new MvpFollowOrderView$$State each time a() is called.
 */
@Suppress("unused")
class `MvpFollowOrderPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): ViewStateSupplier<out MvpView> {
        return `MvpFollowOrderView$$State`()
    }
}
