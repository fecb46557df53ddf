/*
 * Each getViewState call returns a new MvpCheckSuspectsView$$State, the Moxy view state used for
 * MvpSuspectsPresenter's views.
 */
package com.talvevan.fazonplus.fragments.suspects

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `MvpSuspectsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpCheckSuspectsView$$State`()
    }
}
