package com.talvevan.fazonplus.activities.extraTasks.fragments

import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpTapjoyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MvpTapjoyView$$State`()
}
