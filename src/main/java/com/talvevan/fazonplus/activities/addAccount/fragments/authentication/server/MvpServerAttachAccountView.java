/*
 * Moxy view contract that receives the current server sign-in step as a single enum value.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.server;

import com.arellomobile.mvp.MvpView;

public interface  MvpServerAttachAccountView extends MvpView {

    /**
     * Declared order gives ordinals 0–6, from LOADING_SERVER_PROPERTIES to CHECK_HEALTH_STATUS.
     */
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
