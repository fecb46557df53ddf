/*
 * A coroutine exception handler for CheckSuspectsInteractorImpl, installed under the key it is
 * given. When the logger is started, it logs each exception that is not a cancellation, with the
 * thread name and the interactor's state. Then it resets the interactor's state store.
 */
package com.talvevan.fazonplus.interactors.suspects

import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import java.util.concurrent.CancellationException
import kotlin.coroutines.experimental.AbstractCoroutineContextElement
import kotlin.coroutines.experimental.CoroutineContext
import kotlinx.coroutines.experimental.CoroutineExceptionHandler
import kotlinx.coroutines.experimental.JobCancellationException

class LoggingExceptionHandler(key: CoroutineContext.Key<*>, private val interactor: CheckSuspectsInteractorImpl)
    : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (exception !is CancellationException && exception !is JobCancellationException) {
            if (RMLogManager.isStarted()) {
                val ct = Thread.currentThread()
                FileLogger.errorWithThrowable("CheckSuspectsInteractorImpl", "coroutine[${ct.name}, ${interactor.source.state}]", exception)
            }
        }
        // The reset runs for every exception, cancellations included.
        interactor.source.reset()
    }
}
