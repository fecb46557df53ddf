/*
 * Storage contract for one value under getKey(): load and exists answer directly, while write2,
 * replace and delete each return a Future.
 */
package com.talvevan.fazonplus.repositories.common.valueStorage;

import java.util.concurrent.Future;

import kotlin.jvm.functions.Function1;

public interface ValueStorageBase<T> {

  String getKey();

            T load();

              boolean exists();

               Future<?> write2(T value);

                Future<?> replace(T oldValue, T newValue);

                    Future<?> delete();

  <R> R mapValue(Function1<? super T, ? extends R> mapping);
}
