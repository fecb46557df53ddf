/*
 * Supplies Moxy with the view-state object for the server attach presenter, which is always a new
 * `MvpServerAttachAccountView$$State`.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.server

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpServerAttachAccountPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> = `MvpServerAttachAccountView$$State`()
}
