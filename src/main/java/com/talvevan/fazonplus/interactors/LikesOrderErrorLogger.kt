/*
 * Writes a failed likes order to FileLogger under the CreateLikesOrderInteractorImpl tag, with the
 * request's toString in the message.
 */
package com.talvevan.fazonplus.interactors

import com.torbelia.rmlogger.FileLogger
import io.reactivex.functions.Consumer

class LikesOrderErrorLogger(private val request: CreateLikesOrderRequest): Consumer<Throwable> {
    override fun accept(t: Throwable) {
        logError(t)
    }
    private fun logError(ex: Throwable) {
        FileLogger.errorWithThrowable("CreateLikesOrderInteractorImpl", "Ошибка создания заказа на лайки: $request", ex)
        // A second, [caused]-marked entry is written only when the throwable has a cause.
        if (ex.cause != null)
            FileLogger.errorWithThrowable("CreateLikesOrderInteractorImpl", "Ошибка создания заказа на лайки [caused]: $request", ex.cause)
    }
}
