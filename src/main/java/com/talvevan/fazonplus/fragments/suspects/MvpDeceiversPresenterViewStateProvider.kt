package com.talvevan.fazonplus.fragments.suspects

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import unnamed.ViewStateSupplier

/**
 * Supplies a new `MvpDeceiversView$$State` each time a view state is needed.
 */
open class `MvpDeceiversPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): ViewStateSupplier<out MvpView> {
        return `MvpDeceiversView$$State`()
    }
}
