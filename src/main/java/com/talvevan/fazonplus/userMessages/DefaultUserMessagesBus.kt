package com.talvevan.fazonplus.userMessages

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.MessageLogger
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.android.ResourceProvider
import com.talvevan.fazonplus.api.SDKErrors
import com.talvevan.fazonplus.model.RichUserMessage
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.IOException
import java.util.concurrent.CancellationException

class DefaultUserMessagesBus(
    private val resourcesManager: ResourceProvider,
    private val logger: MessageLogger
) : UserMessagesBus {

    private class Scope {
        val listeners = ArrayList<ObservableEmitter<RichUserMessage>>()
        var waiting: RichUserMessage? = null
    }

    private val scopes = HashMap<String, Scope>()

    /** The listeners of every scope (a null scope): screens that show what their fragments report. */
    private val everyScope = Scope()

    override fun getMessages(scope: String?): Observable<RichUserMessage> = Observable.create<RichUserMessage> { emitter ->
        val listener = emitter.serialize()
        val state = synchronized(scopes) {
            val state = if (scope == null) everyScope else scopes.getOrPut(scope) { Scope() }
            state.waiting?.let { listener.onNext(it) }
            state.waiting = null
            state.listeners.add(listener)
            state
        }
        emitter.setCancellable { synchronized(scopes) { state.listeners.remove(listener) } }
    }.observeOn(AndroidSchedulers.mainThread())

    override fun offer(scope: String, message: RichUserMessage) {
        synchronized(scopes) {
            val state = scopes.getOrPut(scope) { Scope() }
            val listeners = state.listeners + everyScope.listeners
            // With nobody listening the latest message waits for the next screen of the scope.
            if (listeners.isEmpty()) {
                state.waiting = message
            } else {
                listeners.forEach { it.onNext(message) }
            }
        }
    }

    override fun reportError(blockKey: String, err: Throwable) {
        logger.logError(blockKey, err.toString())
        // A cancelled job is no failure; a lost authentication has its own notice.
        if (err is CancellationException) return
        val result = (err as? OtherJsMethodResultException)?.result
        if (result != null) {
            when (SDKErrors.fromCode(result.resultCode)) {
                SDKErrors.API_ERRORS_NOT_AUTHENTICATED,
                SDKErrors.INSTAGRAM_ERRORS_NOT_AUTHENTICATED -> if (!result.isHasUserMessage) return
                else -> { }
            }
            serverMessage(result)?.let {
                offer(blockKey, it.apply { emotion = RichUserMessage.Emotion.NEGATIVE })
                return
            }
        }
        val text = resourcesManager.getString(if (err is IOException) R.string.msg_connection_error else R.string.msg_something_went_wrong)
        offer(blockKey, RichUserMessage.toast(text, RichUserMessage.Toast.Duration.LONG, RichUserMessage.Emotion.NEGATIVE))
    }

    override fun handle(scope: String, result: JsMethodResult) {
        serverMessage(result)?.let { offer(scope, it) }
    }

    override fun dismiss(blockKey: String) {
        synchronized(scopes) { scopes[blockKey]?.waiting = null }
    }

    /**
     * The rich message in the result's data, else its plain user message.
     */
    private fun serverMessage(result: JsMethodResult): RichUserMessage? =
        result.data?.let { RichUserMessage.ofRaw(it) }
            ?: result.userMessage?.let { RichUserMessage.toast(it, RichUserMessage.Toast.Duration.LONG) }
}
