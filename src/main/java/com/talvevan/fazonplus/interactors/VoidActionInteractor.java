/*
 * Contract for an action that takes no arguments and reports only completion or failure as a
 * Completable.
 */
package com.talvevan.fazonplus.interactors;

public interface VoidActionInteractor {

    io.reactivex.Completable execute();
}
