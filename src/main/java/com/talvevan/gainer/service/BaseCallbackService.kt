/*
 * Base for callback services: register2 and unregister2 hand the callback to the subclass's
 * addCallback and removeCallback, but through launch, which starts the block as a coroutine on the
 * UI dispatcher, so registration happens later on the main thread rather than in the caller.
 */
package com.talvevan.gainer.service

import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

abstract class BaseCallbackService : ServiceCallback.CallbackServiceBase() {

    companion object

    fun register2(callback: ServiceCallback) {
        launch {
            addCallback(callback)
        }
    }

    fun unregister2(callback: ServiceCallback) {
        launch {
            removeCallback(callback)
        }
    }

    protected abstract fun addCallback(callback: ServiceCallback)
    protected abstract fun removeCallback(callback: ServiceCallback)

    protected fun launch(block: () -> Unit): Job = launch(UI) { block() }

    /** Остановка сервиса обратных вызовов и отключение всех кллбэков **/
    abstract fun stopService()

}
