/*
 * Declares the calls an order dialog view receives: the amount with its minimum and maximum,
 * price, VAT value and flag, three button flags, progress, loading, cancelability and close. The
 * increment and decrement providers are Integer-to-Boolean functions that the view receives rather
 * than computes.
 */
package com.talvevan.fazonplus.dialogs.followOrder;

import com.arellomobile.mvp.MvpView;
import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity;

import kotlin.jvm.functions.Function1;

public interface MvpFollowOrderView extends MvpView {
    void setMinAmount(int minAmount);

    void setOrderProgress(long orderProgress);

    void setIncrementableProvider(Function1<? super Integer, Boolean> incrementableProvider);

    void setInstagramUserData(InstagramUserInfoEntity entity);

    void setMaxAmount(int maxAmount);

    void setDecrementableProvider(Function1<? super Integer, Boolean> decrementableProvider);

    void setCancelable(boolean cancelable);

    void setPrice(int price);

    void setIncrementButtonEnabled(boolean enabled);

    void setAmount(int amount);

    void setDecrementButtonEnabled(boolean enabled);

    void setVAT(int vat);

    void setCreateOrderButtonEnabled(boolean enabled);

    void setVATEnabled(boolean vatEnabled);

    void showLoading();

    void hideLoading();

    void close();
}
