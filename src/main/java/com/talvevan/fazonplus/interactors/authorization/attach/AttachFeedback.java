/*
 * Lets a caller dismiss attach feedback and await its completion as a Single<Unit>.
 */
package com.talvevan.fazonplus.interactors.authorization.attach;

import io.reactivex.Single;

import kotlin.Unit;

public interface AttachFeedback {

    void dismiss();

    Single<Unit> observeCompletion();

}
