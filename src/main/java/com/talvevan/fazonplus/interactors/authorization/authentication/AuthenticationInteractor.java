package com.talvevan.fazonplus.interactors.authorization.authentication;

import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState;

import io.reactivex.k;
import io.reactivex.o;

import utils.KPair;

public interface AuthenticationInteractor {
    /**
     * The pair holds the authenticated data source first and the ServerAuthenticationState source
     * second.
     */
    KPair<o<AuthenticatedAccountData>, k<ServerAuthenticationState>> authenticate(AuthenticateRequest request);
}
