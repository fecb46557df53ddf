/*
 * Gives Moxy a new MvpServerAuthenticationView$$State each time it asks for the view state of
 * MvpServerAuthenticationPresenter.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.serverAuthentication

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpServerAuthenticationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MvpServerAuthenticationView$$State`()
}
