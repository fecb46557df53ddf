/*
 * Supplies the Moxy view state for the web-view attach presenter. Each getViewState call returns a
 * new MvpWebViewAttachAccountView$$State.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.webView

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpWebViewAttachAccountPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpWebViewAttachAccountView$$State`()
    }

}
