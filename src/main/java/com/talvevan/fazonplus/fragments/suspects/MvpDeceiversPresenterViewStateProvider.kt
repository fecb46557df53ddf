/*
 * Each getViewState call returns a new MvpDeceiversView$$State, the Moxy view state used for
 * MvpDeceiversPresenter's views.
 */
package com.talvevan.fazonplus.fragments.suspects

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `MvpDeceiversPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpDeceiversView$$State`()
    }
}
