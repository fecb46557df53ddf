/*
 * Declares how a presenter for the authentication-sick screen is built from a health status, a
 * navigator and a command action.
 */
package com.talvevan.fazonplus.fragments.authenticationSick;

import com.talvevan.fazonplus.model.AuthenticationHealthStatus;
import com.talvevan.fazonplus.navigation.AppNavigator;
import com.talvevan.fazonplus.navigation.CommandAction;

public interface AuthenticationSickPresenterFactory {
    /**
     * A fresh presenter comes from each of the three inputs.
     */
    MvpAuthenticationSickPresenter createPresenter(AuthenticationHealthStatus healthStatus, AppNavigator navigator, CommandAction commandAction);
}
