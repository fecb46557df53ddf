/*
 * Wraps a ViewAction as an RxJava Consumer, passing each received item straight to it.
 */
package com.talvevan.fazonplus.fragments.webViewAuthentication

import io.reactivex.functions.Consumer
import unnamed.ViewAction

internal class AuthFunctionConsumer(
    private val function: ViewAction<Any, *>
) : Consumer<Any> {
    override fun accept(item: Any) {
        function(item)
    }
}
