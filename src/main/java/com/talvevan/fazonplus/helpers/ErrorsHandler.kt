package com.talvevan.fazonplus.helpers

import android.content.Context
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.api.SDKErrors
import com.talvevan.fazonplus.devTools.DevToolsContract
import com.talvevan.fazonplus.events.messages.UserMessageEvent
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.torbelia.rxbus.RxBus
import io.reactivex.SingleTransformer
import io.reactivex.functions.Consumer
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Turns an error into a message for the user and posts it on the event bus, where the started
 * activity shows it (BaseActivity.handleUserMessage). The server's own message wins; otherwise a
 * connection or a generic text is shown.
 */
class ErrorsHandler(
    private val rxBus: RxBus,
    private val context: Context,
    private val devTools: DevToolsContract
) {

    val errorConsumer: Consumer<Throwable> = Consumer { handleError(it) }

    fun handleError(error: Throwable) = handleError(TAG, error)

    fun handleError(tag: String, error: Throwable) {
        if (RMLogManager.isStarted()) {
            FileLogger.errorWithThrowable(tag, "", error)
        }
        // A cancelled job is no failure. A lost authentication is shown by the not-authorized
        // notice that the result interceptor posts.
        if (error is CancellationException) return
        val result = (error as? OtherJsMethodResultException)?.result
        if (result != null && !result.isHasUserMessage) {
            when (SDKErrors.fromCode(result.resultCode)) {
                SDKErrors.API_ERRORS_NOT_AUTHENTICATED,
                SDKErrors.INSTAGRAM_ERRORS_NOT_AUTHENTICATED -> return
                else -> { }
            }
        }
        val message = when {
            result != null && result.isHasUserMessage -> result.userMessage
            error is IOException -> context.getString(R.string.msg_connection_error)
            else -> context.getString(R.string.msg_something_went_wrong)
        }
        // Testers and developers also see what went wrong.
        val details = if (devTools.isDevToolsVisible()) "\n" + (result?.debugMessage ?: error.toString()) else ""
        val type = if ("dialog".equals(result?.userMessageType, ignoreCase = true)) {
            UserMessageEvent.MessageType.DIALOG
        } else {
            UserMessageEvent.MessageType.SNACKBAR
        }
        rxBus.post(UserMessageEvent(message + details, type))
    }

    /**
     * Runs [block]; an error is handled here and gives null.
     */
    inline fun <T> runCatching(block: () -> T): T? =
        try {
            block()
        } catch (t: Throwable) {
            handleError(t)
            null
        }

    /**
     * Handles the error of a Single and passes it on.
     */
    fun <T> singleTransformer(): SingleTransformer<T, T> = SingleTransformer { it.doOnError(errorConsumer) }

    companion object {
        private const val TAG = "ErrorsHandler"
    }
}
