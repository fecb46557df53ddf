/*
 * Contract that clears karma data, signalling only completion or error.
 */
package com.talvevan.fazonplus.interactors.karma;

public interface KarmaClearAction {
    io.reactivex.Completable clear();
}
