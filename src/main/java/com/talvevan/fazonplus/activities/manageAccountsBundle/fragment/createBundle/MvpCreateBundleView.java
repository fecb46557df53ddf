/*
 * Create-bundle screen contract: it only turns a loading indicator on and off.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.createBundle;

import com.arellomobile.mvp.MvpView;

public interface MvpCreateBundleView extends MvpView {

    void showLoading();

    void hideLoading();
}
