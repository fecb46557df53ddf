/*
 * Main-looper task that drops collected listeners from ActivityLifeCycleObserver.
 */
package com.dorteza.android.common

internal object ObserverDispatchTask : Runnable {

    override fun run() {
        ActivityLifeCycleObserver.pruneListeners()
    }

}
