package com.talvevan.fazonplus.utils

import unnamed.Consumer
import unnamed.ViewAction

private class FunctionConsumer(
        private val function: ViewAction
) : Consumer {

    /**
     * Passes each item unchanged to the wrapped ViewAction.
     */
    override fun accept(item: Any) {
        function(item)
    }
}
