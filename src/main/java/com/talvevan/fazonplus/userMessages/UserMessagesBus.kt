package com.talvevan.fazonplus.userMessages

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.model.RichUserMessage
import io.reactivex.Observable

/**
 * Messages for the user, grouped by scope ("top", "karma_statistics", "referral_system" …): the
 * screen of a scope shows what is offered to it.
 */
interface UserMessagesBus {

    /**
     * The messages of [scope] (null: of every scope), on the main thread. A message offered while
     * no screen listened comes first.
     */
    fun getMessages(scope: String?): Observable<RichUserMessage>

    fun offer(scope: String, message: RichUserMessage)

    /**
     * Shows what went wrong: the server's message, or a connection or generic text.
     */
    fun reportError(blockKey: String, err: Throwable)

    /**
     * Shows the message the server attached to [result], if any.
     */
    fun handle(scope: String, result: JsMethodResult)

    /**
     * Drops the message still waiting for the screen of [blockKey].
     */
    fun dismiss(blockKey: String)
}
