package com.talvevan.fazonplus.interactors.top;

import io.reactivex.Completable;

/**
 * Declares following a user by id as a Completable, which reports completion or an error.
 */
public interface FollowUserInteractor {

    Completable follow(String userId);
}
