/*
 * Supplies the Moxy view state for the confirm presenter. Each getViewState call returns a new
 * MvpConfirmAttachableAccountView$$State.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.confirm

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpConfirmAttachableAccountPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpConfirmAttachableAccountView$$State`()
    }
}
