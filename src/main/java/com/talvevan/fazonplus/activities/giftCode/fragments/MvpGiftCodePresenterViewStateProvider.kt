package com.talvevan.fazonplus.activities.giftCode.fragments

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Gives the MVP framework a new MvpGiftCodeView$$State each time a view state is requested for
 * MvpGiftCodePresenter.
 */
public class `MvpGiftCodePresenter$$ViewStateProvider` : ViewStateProvider() {

    public override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpGiftCodeView$$State`()
    }

}
