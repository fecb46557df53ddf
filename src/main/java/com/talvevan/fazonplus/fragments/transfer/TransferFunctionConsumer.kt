package com.talvevan.fazonplus.fragments.transfer

import unnamed.Consumer
import unnamed.ViewAction

/**
 * Adapts a ViewAction to Consumer; every item is forwarded unchanged.
 */
internal class TransferFunctionConsumer(
    private val function: ViewAction<Any, *>
) : Consumer {
    override fun accept(item: Any) {
        function(item)
    }
}
