/*
 * Creates the web view authentication presenter, given the isRootView flag.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.webViewAuthentication;

public interface MvpWebViewAuthenticationPresenterFactory {
    public MvpWebViewAuthenticationPresenter createPresenter(boolean isRootView);
}
