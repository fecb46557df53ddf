/*
 * Contract for one stored Serializable value that can be read, written, dropped and watched,
 * either plainly or under a key. Reads come back as the value, as a KOptional, or as LiveData, and
 * observe streams emit KOptional so absence arrives as a value of its own. The default methods are
 * key-less forms that forward null as the key. DefaultImpls offers static forms where set bits of
 * i mark skipped arguments, which then default to null.
 */
package com.talvevan.fazonplus.repositories.common.valueStorage;

import android.arch.lifecycle.LiveData;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.io.Serializable;

import kotlin.jvm.functions.Function1;

import utils.KOptional;

public interface ValueStorage<T extends Serializable> {

  /**
   * Takes a Scheduler beside the key. In DefaultImpls the scheduler occupies bit 1, so bit 2 is
   * the one that drops the key.
   */
  Observable<KOptional<T>> observe(Scheduler scheduler, Object key);

  void clear();

  void setValue(T value);

  void setValueAt(T value, Object key);

  void drop(Object key);

  T update(Function1<? super T, ? extends T> updating);

  void store(T value);

  void storeWith(T value, Object key);

  void dropBlocking(Object key);

  Observable<KOptional<T>> observe(Object key);

  T getValue();

  <R> R mapValue(Function1<? super T, ? extends R> mapping);

  Observable<KOptional<T>> observeWithStart(Object key);

  T getValueNow();

  /**
   * The form without a key that screens call (the Kotlin default of observe): every change.
   */
  default Observable<KOptional<T>> observe() {
    return observe(null);
  }

  KOptional<T> getOptionalValue();

  boolean hasValue();

  LiveData<T> asLiveData();

  /**
   * The stored value; throws when there is none (getValueNow under its callers' name).
   */
  default T requireValue() {
    return getValueNow();
  }

  /**
   * The key-less forms its Kotlin callers use: the stream of the value, and the value now.
   */
  default Observable<KOptional<T>> observeWithStart() {
    return observeWithStart(null);
  }

  /**
   * Calls the same observe(null) as observe(), so the two key-less forms give the same stream;
   * currentValue and optionalValue likewise only forward to getValue and getOptionalValue.
   */
  default Observable<KOptional<T>> observeChanges() {
    return observe(null);
  }

  default T currentValue() {
    return getValue();
  }

  default KOptional<T> optionalValue() {
    return getOptionalValue();
  }


  final @SuppressWarnings("unused") class DefaultImpls {
      /**
       * Bit 1 of i means the key was skipped, so drop runs with null: i = 1 gives drop(null),
       * while i = 0 passes keyArg. A non-null handler throws before any call is made.
       */
      public static void drop(final ValueStorage $receiver, Object keyArg, int i, Object handler) {
          if (handler != null)
              throw new UnsupportedOperationException("Super calls with default arguments not supported in this target," +
                      " function: drop");
          Object key;
          if((i & 1) != 0) {
              key = null;
          } else {
              key = keyArg;
          }
          $receiver.drop(key);
      }

      /**
       * Same bit 1 rule as drop, forwarding to dropBlocking.
       */
      public static void dropBlocking(final ValueStorage $receiver, Object keyArg, int i, Object handler) {
          if (handler != null) {
              throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, " +
                      "function: dropBlocking");
          } else {
              Object key;
              if ((i & 1) != 0) {
                  key = null;
              } else {
                  key = keyArg;
              }
              $receiver.dropBlocking(key);
          }
      }

      public static Observable observe(ValueStorage receiver, Object keyArg, int i, Object handler){
          if (handler != null) {
              throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, " +
                      "function: observe");
          } else {
              Object key;
              if ((i & 1) != 0) {
                  key = null;
              } else {
                  key = keyArg;
              }
              return receiver.observe(key);
          }
      }

      /**
       * The scheduler is always passed on and only bit 2 clears the key, so i = 2 yields
       * observe(scheduler, null) while i = 1 still keeps keyArg.
       */
      public static Observable observe(ValueStorage receiver, Scheduler scheduler, Object keyArg, int i, Object handler){
          if (handler != null) {
              throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, " +
                      "function: observe");
          } else {
              Object key;
              if ((i & 2) != 0) {
                  key = null;
              } else {
                  key = keyArg;
              }
              return receiver.observe(scheduler, key);
          }
      }

      /**
       * Bit 1 alone clears the key; e.g. i = 1 gives observeWithStart(null).
       */
      public static  Observable observeWithStart(ValueStorage receiver, Object keyArg, int i, Object handler) {
          if (handler != null) {
              throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, " +
                      "function: observeWithStart");
          } else {
              Object key;
              if ((i & 1) != 0) {
                  key = null;
              } else {
                  key = keyArg;
              }
              return receiver.observeWithStart(key);
          }
      }
  }
}
