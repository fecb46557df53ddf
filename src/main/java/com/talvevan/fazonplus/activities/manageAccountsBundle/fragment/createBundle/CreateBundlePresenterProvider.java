/*
 * Supplies an MvpCreateBundlePresenter through one method, so a caller gets the presenter without
 * constructing it.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.createBundle;

public interface CreateBundlePresenterProvider {

    MvpCreateBundlePresenter providePresenter();

}
