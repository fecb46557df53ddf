/*
 * Gives Moxy the view state for the web view authentication presenter, as a new
 * MvpWebViewAuthenticationView$$State on each call.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.webViewAuthentication

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpWebViewAuthenticationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MvpWebViewAuthenticationView$$State`()
}
