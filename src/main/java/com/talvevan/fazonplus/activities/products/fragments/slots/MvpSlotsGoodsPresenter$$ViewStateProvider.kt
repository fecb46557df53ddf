/*
 * Supplies the slots presenter's view state: each getViewState call builds a new
 * `MvpSlotsGoodsView$$State` for the view to use.
 */
package com.talvevan.fazonplus.activities.products.fragments.slots

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider

import com.arellomobile.mvp.viewstate.MvpViewState

open class `MvpSlotsGoodsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpSlotsGoodsView$$State`()
    }

}
