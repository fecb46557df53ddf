package com.talvevan.fazonplus.activities.products.fragments.slots

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider

import unnamed.ViewStateSupplier

open class `MvpSlotsGoodsPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call returns a new state instance.
     */
    override fun getViewState(): ViewStateSupplier<out MvpView> {
        return `MvpSlotsGoodsView$$State`()
    }

}
