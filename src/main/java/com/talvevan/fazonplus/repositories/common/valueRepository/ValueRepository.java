package com.talvevan.fazonplus.repositories.common.valueRepository;

import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.io.Serializable;

public interface ValueRepository<T extends Serializable> extends ValueStorage<T> {

  Single<T> refreshWithSources(Scheduler scheduler0, Scheduler scheduler1, Object key, boolean fromSourcesFirst);

  Single<T> refresh(Object key, boolean fromSourcesFirst);

  
            T refreshBlocking(Object key);

  /**
   * Refreshes from the server without a key, as its Kotlin callers ask.
   */
  default Single<T> refresh() {
    return refresh(null, false);
  }


  /**
   * Default-argument bridges. Bit positions follow parameter positions, so the same argument has a
   * different bit in each method. A set bit replaces key with null and fromSourcesFirst with
   * false.
   */
  final @SuppressWarnings("unused") class DefaultImpls {

      /**
       * Bit 1 marks the key as omitted, so i = 1 calls refreshBlocking(null).
       */
      public static Serializable refreshBlocking(final ValueRepository receiver, Object keyArg,
                                                 int i, Object handler) {
          if (handler != null)
              throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshBlocking");
          Object key;
          if ((i & 1) != 0) {
              key = null;
          } else {
              key = keyArg;
          }
          return receiver.refreshBlocking(key);
      }

      /**
       * Bit 1 omits key and bit 2 omits fromSourcesFirst, so i = 3 calls refresh(null, false).
       */
      public static Single refresh(ValueRepository receiver, Object keyArg, boolean fromSourcesFirst, int i,
                              Object handler){
          if (handler != null)
              throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refresh");
          final Object key = ((i & 1) != 0) ? null : keyArg;
          boolean fromSourcesFirst1 = !((i & 2) != 0) && fromSourcesFirst;
          return receiver.refresh( key, fromSourcesFirst1);
      }

      /**
       * The two schedulers take bits 1 and 2 but are never defaulted. Bit 4 clears key and bit 8
       * clears fromSourcesFirst.
       */
      public static Single refreshWithSources(final ValueRepository receiver, Scheduler scheduler0, Scheduler scheduler1,
                                         Object keyArg, boolean fromSourcesFirst, int i, Object handler) {
          if (handler!=null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, " +
              "function: refresh");
          Object key;
          if ((i & 4) != 0) {
              key = null;
          } else {
              key = keyArg;
          }
          if ((i & 8) != 0) {
              fromSourcesFirst = false;
          }
          return receiver.refreshWithSources(scheduler0, scheduler1, key, fromSourcesFirst);
      }
  }
}
