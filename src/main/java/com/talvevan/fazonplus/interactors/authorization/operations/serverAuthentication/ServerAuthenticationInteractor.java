/*
 * Declares server authentication: a Single with ServerAuthenticationData plus an Observable
 * reporting ServerAuthenticationState progress.
 */
package com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication;

import io.reactivex.Single;

import utils.KPair;

public interface ServerAuthenticationInteractor {
    KPair<Single<ServerAuthenticationData>, io.reactivex.Observable<ServerAuthenticationState>> authenticateWithServer(ServerAuthenticationRequest request);
}
