/*
 * Declares what the gift code screen can display: the reward pack, the entered gift code and a
 * progress flag.
 */
package com.talvevan.fazonplus.activities.giftCode.fragments;

import com.arellomobile.mvp.MvpView;
import com.talvevan.fazonplus.model.giftCode.GiftCodeRewardPack;

public interface MvpGiftCodeView extends MvpView {

    void showRewardPack(GiftCodeRewardPack value);

    void showGiftCode(String value);
    void showProgress(boolean value);

}
