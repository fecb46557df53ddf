/*
 * Gives the MVP framework a new MvpCreateBundleView view state on every call.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.createBundle

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class MvpCreateBundlePresenterViewStateProvider : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpCreateBundleView$$State`()
    }

}
