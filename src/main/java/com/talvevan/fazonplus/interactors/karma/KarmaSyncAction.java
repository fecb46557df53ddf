/*
 * Contract for syncing karma, reporting only completion or failure.
 */
package com.talvevan.fazonplus.interactors.karma;

public interface KarmaSyncAction {
    io.reactivex.Completable sync();
}
