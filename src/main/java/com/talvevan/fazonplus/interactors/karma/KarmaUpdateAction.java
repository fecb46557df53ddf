/*
 * Contract for updating karma, reporting only completion or failure.
 */
package com.talvevan.fazonplus.interactors.karma;

public interface KarmaUpdateAction {
    io.reactivex.Completable update();
}
