/*
 * Contract that runs a CreateFollowersOrderRequest as a Completable that either completes or
 * fails.
 */
package com.talvevan.fazonplus.interactors;

public interface ActionInteractor {

    io.reactivex.Completable execute(CreateFollowersOrderRequest actionRequest);
}
