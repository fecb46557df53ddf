package com.talvevan.fazonplus.fragments.webViewAuthentication

import unnamed.Consumer
import unnamed.ViewAction

/**
 * Adapts a ViewAction to Consumer; every item is forwarded unchanged.
 */
internal class AuthFunctionConsumer(
    private val function: ViewAction<Any, *>
) : Consumer {
    override fun accept(item: Any) {
        function(item)
    }
}
