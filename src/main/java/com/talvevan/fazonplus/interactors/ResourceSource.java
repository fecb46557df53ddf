package com.talvevan.fazonplus.interactors;

import android.arch.lifecycle.LiveData;

/**
 * Reads one value as LiveData, as update streams, or directly.
 */
public interface ResourceSource<T> {
  LiveData<T> observeLiveData();

  io.reactivex.k<StateUpdates<T>> observeResults();

  io.reactivex.k<StateUpdates<T>> observeCachedResults();

  io.reactivex.k<T> observeData();

  T getValue2();
}
