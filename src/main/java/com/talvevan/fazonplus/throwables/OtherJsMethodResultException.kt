package com.talvevan.fazonplus.throwables

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult

/**
 * Thrown when an engine call returns a result its caller does not accept; [result] is kept whole,
 * so handlers can read its code and the message the server sent for the user.
 */
class OtherJsMethodResultException(val result: JsMethodResult) : Exception(result.toString()) {

    fun hasUserMessage(): Boolean = result.isHasUserMessage
}
