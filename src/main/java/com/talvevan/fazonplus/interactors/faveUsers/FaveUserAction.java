/*
 * Completable string action that also exposes adding a user, by name, to favourites.
 */
package com.talvevan.fazonplus.interactors.faveUsers;

import unnamed.CompletableStringAction;

public interface FaveUserAction extends CompletableStringAction {
    io.reactivex.Completable addFave(String targetUsername);
}
