package com.talvevan.fazonplus.fragments.suspects

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import unnamed.ViewStateSupplier

/**
 * Presenter and view names differ, and this supplies the `MvpCheckSuspectsView` state.
 */
open class `MvpSuspectsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): ViewStateSupplier<out MvpView> {
        return `MvpCheckSuspectsView$$State`()
    }
}
