/*
 * Gives the Moxy framework the messages view state, returning a new MvpMessagesView$$State each
 * time getViewState is called.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `MvpMessagesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `MvpMessagesView$$State`()
}
