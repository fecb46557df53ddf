/*
 * Contract exposing an Observable stream of UserPoints from a call that takes no arguments.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.model.user.UserPoints;

public interface UserPointsInteractor {

    io.reactivex.Observable<UserPoints> execute();
}
