package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.createBundle

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import unnamed.ViewStateSupplier

class MvpCreateBundlePresenterViewStateProvider : ViewStateProvider() {
    /**
     * Each call returns a fresh view state.
     */
    override fun a(): ViewStateSupplier<out MvpView> {
        return `MvpCreateBundleView$$State`()
    }

}
