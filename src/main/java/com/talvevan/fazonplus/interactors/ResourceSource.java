/*
 * Exposes one value of type T as LiveData, as Rx streams of updates or data, and through a direct
 * read.
 */
package com.talvevan.fazonplus.interactors;

import android.arch.lifecycle.LiveData;

public interface ResourceSource<T> {
  LiveData<T> observeLiveData();

  io.reactivex.Observable<StateUpdates<T>> observeResults();

  io.reactivex.Observable<StateUpdates<T>> observeCachedResults();

  io.reactivex.Observable<T> observeData();

  T getValue2();
}
