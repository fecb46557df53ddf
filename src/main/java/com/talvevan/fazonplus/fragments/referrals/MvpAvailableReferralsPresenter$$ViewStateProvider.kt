package com.talvevan.fazonplus.fragments.referrals

import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpAvailableReferralsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MvpAvailableReferralsView$$State`()
}
