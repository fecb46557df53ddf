package com.talvevan.fazonplus.di.authentication;

import com.talvevan.fazonplus.activities.authentication.fragments.serverAuthentication.ServerAuthenticationPresenterFactory;
import com.talvevan.fazonplus.activities.authentication.fragments.specifyInviter.MvpSpecifyInviterPresenter;
import com.talvevan.fazonplus.activities.authentication.fragments.webViewAuthentication.MvpWebViewAuthenticationPresenterFactory;

import unnamed.LocalRouterProvider;

/**
 * Graph of one sign-in flow (web view, server, inviter), bound to the flow's local router.
 */
public interface AuthenticationComponent {

    MvpWebViewAuthenticationPresenterFactory getPresenterFactory();

    ServerAuthenticationPresenterFactory serverAuthenticationPresenterFactory();

    MvpSpecifyInviterPresenter specifyInviterPresenter();

    interface Builder {

        Builder localRouterProvider(LocalRouterProvider localRouterProvider);

        AuthenticationComponent build();
    }
}
