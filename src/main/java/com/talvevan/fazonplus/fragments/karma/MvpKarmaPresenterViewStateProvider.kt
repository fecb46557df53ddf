/*
 * Returns a new MvpKarmaView$$State instance, which Moxy uses as the presenter's command-replaying
 * view state.
 */
package com.talvevan.fazonplus.fragments.karma

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

@Suppress("unused")
open class `MvpKarmaPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpKarmaView$$State`()
    }
}
