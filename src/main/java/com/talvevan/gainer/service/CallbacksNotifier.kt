/*
 * Fans state updates, user-points updates and log messages out to every remote ServiceCallback
 * held in a RemoteCallbackList. Each notification goes through broadcast, which queues the
 * delivery on the UI dispatcher via launch, so registration changes, broadcasts and stopService
 * all run on the main thread in the order they were posted.
 */
package com.talvevan.gainer.service

import android.os.RemoteCallbackList
import android.os.RemoteException
import com.torbelia.rmlogger.FileLogger
import com.talvevan.gainer.model.GSStateUpdates
import com.talvevan.gainer.model.GSUserPointsUpdates

class CallbacksNotifier : BaseCallbackService() {

    companion object {
        private const val TAG = "CallbacksNotifierImpl"
    }

    private val callbacks = RemoteCallbackList<ServiceCallback>()

    override fun addCallback(callback: ServiceCallback) {
        callbacks.register(callback)
    }

    override fun removeCallback(callback: ServiceCallback) {
        callbacks.unregister(callback)
    }

    override fun onStateUpdates(stateUpdates: GSStateUpdates) = broadcast {
        it.onStateUpdates(stateUpdates)
    }

    override fun onUserPointsUpdates(updates: GSUserPointsUpdates) = broadcast {
        it.onUserPointsUpdates(updates)
    }

    override fun logMessage(tag: String, msg: String) = broadcast {
        it.logMessage(tag, msg)
    }

    override fun stopService() {
        launch { callbacks.kill() }
    }

    @Synchronized
    private fun broadcast(block: (ServiceCallback) -> Unit) {
        launch {
            val n = callbacks.beginBroadcast()
            // A RemoteException from one callback is logged and the loop moves on to the remaining
            // callbacks.
            for (i in 0 until n) try {
                block(callbacks.getBroadcastItem(i))
            } catch (e: RemoteException) {
                FileLogger.errorWithThrowable(TAG, "Ошибка оповещения каллбэков!", e)
            }
            // finishBroadcast must follow beginBroadcast before another broadcast can begin.
            callbacks.finishBroadcast()
        }
    }

}
