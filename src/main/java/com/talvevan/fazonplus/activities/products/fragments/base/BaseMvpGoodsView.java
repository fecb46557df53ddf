/*
 * Shared goods-screen contract with three display states (loading, content, empty) plus setters
 * for a stub's title, description, action-button text and visibility.
 */
package com.talvevan.fazonplus.activities.products.fragments.base;

import com.arellomobile.mvp.MvpView;

public interface BaseMvpGoodsView extends MvpView {

    void showLoading();

    void showContent();

    void showEmpty();

    void setStubTitle(CharSequence title);

    void setStubDescription(CharSequence description);

    void setStubActionButtonText(CharSequence title);

    void setStubActionButtonVisibility(boolean isVisible);

}
