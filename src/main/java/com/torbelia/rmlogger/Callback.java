/*
 * Single-method callback that receives one result of type T.
 */
package com.torbelia.rmlogger;

public interface Callback<T> {
    void onResult(T result);
}
