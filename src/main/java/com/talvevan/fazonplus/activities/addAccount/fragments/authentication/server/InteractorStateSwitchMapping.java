/*
 * Maps the interactor's ServerAuthenticationState ordinals to case numbers 1–7 for a switch over
 * that enum.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.server;

import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState;

public final class InteractorStateSwitchMapping {
    /**
     * The enum is the interactor one imported above, not the same-named nested enum of
     * MvpServerAttachAccountView. A constant not listed stays 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ServerAuthenticationState.values().length];

    static {
        $EnumSwitchMapping$0[ServerAuthenticationState.LOADING_SERVER_PROPERTIES.ordinal()] = 1;
        $EnumSwitchMapping$0[ServerAuthenticationState.SENDING_LOGIN_REQUEST.ordinal()] = 2;
        $EnumSwitchMapping$0[ServerAuthenticationState.CHECKING_STATUS.ordinal()] = 3;
        $EnumSwitchMapping$0[ServerAuthenticationState.LOADING_ACCOUNTS_BUNDLE_STATE.ordinal()] = 4;
        $EnumSwitchMapping$0[ServerAuthenticationState.LOADING_DATA.ordinal()] = 5;
        $EnumSwitchMapping$0[ServerAuthenticationState.NONE.ordinal()] = 6;
        $EnumSwitchMapping$0[ServerAuthenticationState.CHECK_HEALTH_STATUS.ordinal()] = 7;
    }
}
