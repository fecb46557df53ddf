package com.talvevan.fazonplus.activities.giftCode.fragments

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import unnamed.gl

public class `MvpGiftCodePresenter$$ViewStateProvider` : ViewStateProvider() {

    public override fun getViewState(): gl<out MvpView> {
        // Each call returns a new state instance.
        return `MvpGiftCodeView$$State`()
    }

}
