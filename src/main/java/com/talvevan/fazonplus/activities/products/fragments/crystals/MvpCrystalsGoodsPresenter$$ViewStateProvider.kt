/*
 * Gives the MVP library a new MvpCrystalsGoodsView state object each time it asks for this
 * presenter's view state.
 */
package com.talvevan.fazonplus.activities.products.fragments.crystals

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

public class `MvpCrystalsGoodsPresenter$$ViewStateProvider` : ViewStateProvider() {
    public override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpCrystalsGoodsView$$State`()
    }
}
