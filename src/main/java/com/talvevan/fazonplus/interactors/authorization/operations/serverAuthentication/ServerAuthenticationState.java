/*
 * Seven states reported through the authentication Observables, with NONE declared last.
 */
package com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication;

public enum ServerAuthenticationState {
    CHECK_HEALTH_STATUS, LOADING_SERVER_PROPERTIES, SENDING_LOGIN_REQUEST, CHECKING_STATUS, LOADING_ACCOUNTS_BUNDLE_STATE, LOADING_DATA, NONE
}
