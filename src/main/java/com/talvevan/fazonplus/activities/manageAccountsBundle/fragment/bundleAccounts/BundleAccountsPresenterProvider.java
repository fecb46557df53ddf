/*
 * Gives callers access to the bundle accounts screen's MvpBundleAccountsPresenter.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts;

public interface BundleAccountsPresenterProvider {
    MvpBundleAccountsPresenter getPresenter();
}
