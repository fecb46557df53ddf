package com.talvevan.fazonplus.interactors.authorization.attach;

import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState;

import io.reactivex.k;
import io.reactivex.o;

import utils.KPair;

public interface AttachAccountInteractor {
    /**
     * Returns a pair: the attach result source first, the ServerAuthenticationState source second.
     */
    KPair<o<AuthenticateAttachableAccountResult>, k<ServerAuthenticationState>> attach(AuthenticateAttachableAccountRequest request);
}
