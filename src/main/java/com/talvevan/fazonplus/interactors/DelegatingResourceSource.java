package com.talvevan.fazonplus.interactors;

import android.arch.lifecycle.LiveData;

/**
 * A ResourceSource whose reads are all answered by the StateStore from getSource().
 */
public interface DelegatingResourceSource<T> extends ResourceSource<T> {
  StateStore<T> getSource();

  /**
   * Default bodies for every read; each one calls getSource() on every read rather than keeping
   * it.
   */
  default LiveData<T> observeLiveData() {
    return getSource().getLiveState();
  }

  default io.reactivex.Observable<StateUpdates<T>> observeResults() {
    return getSource().getStatePublisher();
  }

  default io.reactivex.Observable<StateUpdates<T>> observeCachedResults() {
    return getSource().observeUpdates();
  }

  default io.reactivex.Observable<T> observeData() {
    return getSource().observeState();
  }

  default T getValue2() {
    return getSource().getState();
  }
}
