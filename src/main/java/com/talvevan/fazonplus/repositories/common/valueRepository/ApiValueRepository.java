/*
 * Value storage whose refresh calls take the Api to load from on each call, together with an
 * optional key and a fromSourcesFirst flag.
 */
package com.talvevan.fazonplus.repositories.common.valueRepository;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.io.Serializable;

public interface ApiValueRepository<T extends Serializable> extends ValueStorage<T> {

  Single<T> refreshWithSources(Api api, Scheduler scheduler0, Scheduler scheduler1, Object key, boolean fromSourcesFirst);

  Single<T> refresh(Api api, Object key, boolean fromSourcesFirst);

  
            T refreshBlocking(Api api, Object key);

@SuppressWarnings("unused")final  class DefaultImpls {
      /**
       * Static form for calls with skipped arguments, where set bits of i mark them. Bit 2
       * replaces key with null and bit 4 forces fromSourcesFirst to false, while api is always
       * passed on; e.g. i = 6 gives refresh(api, null, false). A non-null handler throws
       * UnsupportedOperationException before anything runs.
       */
      public static Single refresh(ApiValueRepository receiver, Api api, Object keyArg, boolean fromSourcesFirst,
                                  int i, Object handler){
          if (handler != null)
              throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refresh");
          final Object key = ((i & 2) != 0) ? null : (keyArg);
          boolean fromSourcesFirst1 = !((i & 4) != 0) && fromSourcesFirst;
          return receiver.refresh( api, key, fromSourcesFirst1);
      }
  }
}
