/*
 * Coroutine context element that writes uncaught coroutine exceptions to the file log under the
 * reauth interactor's tag. It does this only once the log manager has started, and otherwise does
 * nothing with them.
 */
package com.talvevan.fazonplus.interactors

import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import kotlin.coroutines.experimental.AbstractCoroutineContextElement
import kotlin.coroutines.experimental.CoroutineContext
import kotlinx.coroutines.experimental.CoroutineExceptionHandler

class ReauthExceptionHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if(RMLogManager.isStarted()) {
            FileLogger.errorWithThrowable(ReauthInteractorImpl.TAG,"", exception)
        }
    }
}
