package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts

import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpBundleAccountsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MvpBundleAccountsView$$State`()
}
