package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.server

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import unnamed.ViewStateSupplier

/**
 * Gives Moxy a new `MvpServerAttachAccountView$$State` as this presenter's view state.
 */
class `MvpServerAttachAccountPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): ViewStateSupplier<out MvpView> = `MvpServerAttachAccountView$$State`()
}
