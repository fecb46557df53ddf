/*
 * Declares one action run as a Completable, which signals only completion or error.
 */
package com.talvevan.fazonplus.interactors;

import io.reactivex.Completable;

public interface SyncAction {
  Completable execute();
}
