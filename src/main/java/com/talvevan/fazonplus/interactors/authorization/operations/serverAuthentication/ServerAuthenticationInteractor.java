package com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication;

import io.reactivex.o;

import utils.KPair;

public interface ServerAuthenticationInteractor {
    /**
     * Returns the ServerAuthenticationData source first and the state source second.
     */
    KPair<o<ServerAuthenticationData>, io.reactivex.k<ServerAuthenticationState>> authenticateWithServer(ServerAuthenticationRequest request);
}
