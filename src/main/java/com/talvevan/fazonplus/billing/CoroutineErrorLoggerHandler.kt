/*
 * Writes uncaught coroutine exceptions to the file logger with the BillingManagerImpl tag, but
 * only once the logger has started. It is part of the context that disconnect launches
 * refreshGoods in.
 */
package com.talvevan.fazonplus.billing

import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import kotlin.coroutines.experimental.AbstractCoroutineContextElement
import kotlin.coroutines.experimental.CoroutineContext
import kotlinx.coroutines.experimental.CoroutineExceptionHandler

/**
 * A coroutine exception handler receives uncaught exceptions occurred in coroutines.
 */
internal class CoroutineErrorLoggerHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * The message is empty; the throwable holds the detail.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (RMLogManager.isStarted()) {
            FileLogger.infoWithThrowable("BillingManagerImpl", "", exception)
        }
    }
}
