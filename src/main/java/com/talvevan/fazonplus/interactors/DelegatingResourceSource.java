package com.talvevan.fazonplus.interactors;

import android.arch.lifecycle.LiveData;

/**
 * A ResourceSource whose reads are all answered by the StateStore from getSource().
 */
public interface DelegatingResourceSource<T> extends ResourceSource<T> {
  StateStore<T> getSource();

  /**
   * Static bodies that implementers forward to; each one calls getSource() on every read rather
   * than keeping it.
   */
  public static final class ResourceDelegates {
    public static <T> LiveData<T> observeLiveData(DelegatingResourceSource<T> $delegate) {
      return $delegate.getSource().getLiveState();
    }

    public static <T> io.reactivex.Observable<StateUpdates<T>> observeResults(
        DelegatingResourceSource<T> $delegate) {
      return $delegate.getSource().getStatePublisher();
    }

    public static <T> io.reactivex.Observable<StateUpdates<T>> observeCachedResults(
        DelegatingResourceSource<T> $delegate
    ) {
      return $delegate.getSource().observeUpdates();
    }

    public static <T> io.reactivex.Observable<T> observeData(DelegatingResourceSource<T> $delegate) {
      return $delegate.getSource().observeState();
    }

    public static <T> T getValue(DelegatingResourceSource<T> $delegate) {
      return $delegate.getSource().getState();
    }
  }
}
