/*
 * Builds a server authentication presenter, given the isRootView flag.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.serverAuthentication;

public interface ServerAuthenticationPresenterFactory {
    public MvpServerAuthenticationPresenter createPresenter(boolean isRootView);
}
