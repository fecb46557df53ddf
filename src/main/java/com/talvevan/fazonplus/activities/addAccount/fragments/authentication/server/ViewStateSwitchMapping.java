/*
 * Maps this view's nested ServerAuthenticationState ordinals to case numbers for a switch over
 * that enum.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.server;

public final class ViewStateSwitchMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[MvpServerAttachAccountView.ServerAuthenticationState.values().length];

    static {
        // The numbers do not follow declaration order. CHECK_HEALTH_STATUS, ordinal 6, maps to 1,
        // and LOADING_SERVER_PROPERTIES, ordinal 0, maps to 2. The interactor table gives these
        // same-named states 7 and 1, so the two tables are not interchangeable.
        $EnumSwitchMapping$0[MvpServerAttachAccountView.ServerAuthenticationState.CHECK_HEALTH_STATUS.ordinal()] = 1;
        $EnumSwitchMapping$0[MvpServerAttachAccountView.ServerAuthenticationState.LOADING_SERVER_PROPERTIES.ordinal()] = 2;
        $EnumSwitchMapping$0[MvpServerAttachAccountView.ServerAuthenticationState.SENDING_LOGIN_REQUEST.ordinal()] = 3;
        $EnumSwitchMapping$0[MvpServerAttachAccountView.ServerAuthenticationState.CHECKING_STATUS.ordinal()] = 4;
        $EnumSwitchMapping$0[MvpServerAttachAccountView.ServerAuthenticationState.LOADING_ACCOUNTS_BUNDLE_STATE.ordinal()] = 5;
        $EnumSwitchMapping$0[MvpServerAttachAccountView.ServerAuthenticationState.LOADING_DATA.ordinal()] = 6;
        $EnumSwitchMapping$0[MvpServerAttachAccountView.ServerAuthenticationState.NONE.ordinal()] = 7;
    }
}
