/*
 * Declares authentication from an AuthenticateRequest, returning a KPair of a Single with
 * AuthenticatedAccountData and an Observable of ServerAuthenticationState progress.
 */
package com.talvevan.fazonplus.interactors.authorization.authentication;

import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState;

import io.reactivex.Observable;
import io.reactivex.Single;

import utils.KPair;

public interface AuthenticationInteractor {
    KPair<Single<AuthenticatedAccountData>, Observable<ServerAuthenticationState>> authenticate(AuthenticateRequest request);
}
