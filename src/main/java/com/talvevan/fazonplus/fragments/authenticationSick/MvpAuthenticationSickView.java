/*
 * Declares the calls a presenter makes on the authentication-sick screen: an updating indicator,
 * back-press and button enabling, a message and a button timeout.
 */
package com.talvevan.fazonplus.fragments.authenticationSick;

import com.arellomobile.mvp.MvpView;

public interface MvpAuthenticationSickView extends MvpView {
    void showStatusUpdating();

    void hideStatusUpdating();

    void setBackPressEnabled(boolean enabled);

    void setButtonEnabled(boolean isEnabled);

    void setMessage(String message);

    void setButtonTimeout(long timeoutMillis);

}
