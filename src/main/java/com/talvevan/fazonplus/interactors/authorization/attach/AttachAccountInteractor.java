/*
 * Declares the attach operation: from an AuthenticateAttachableAccountRequest it returns a KPair
 * of a Single result and an Observable of ServerAuthenticationState progress values.
 */
package com.talvevan.fazonplus.interactors.authorization.attach;

import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState;

import io.reactivex.Observable;
import io.reactivex.Single;

import utils.KPair;

public interface AttachAccountInteractor {
    KPair<Single<AuthenticateAttachableAccountResult>, Observable<ServerAuthenticationState>> attach(AuthenticateAttachableAccountRequest request);
}
