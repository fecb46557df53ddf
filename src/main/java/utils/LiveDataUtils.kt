/*
 * Updates a MutableLiveData from any thread.
 */
package utils

import android.arch.lifecycle.MutableLiveData
import android.os.Looper

fun <T> MutableLiveData<T>.setValueSafely(o: T?) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        value = o
    } else {
        // setValue throws off the main thread, so the value is posted instead.
        postValue(o)
    }
}
