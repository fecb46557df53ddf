/*
 * Declares the one call a server authentication view takes, a state drawn from the nested enum,
 * with NONE among its values.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.serverAuthentication;

import com.arellomobile.mvp.MvpView;

public interface MvpServerAuthenticationView extends MvpView {

    enum ServerAuthenticationState {
        LOADING_SERVER_PROPERTIES,
        SENDING_LOGIN_REQUEST,
        CHECKING_STATUS,
        LOADING_ACCOUNTS_BUNDLE_STATE,
        LOADING_DATA,
        NONE,
        CHECK_HEALTH_STATUS
    }

    void setState(ServerAuthenticationState state);

}
