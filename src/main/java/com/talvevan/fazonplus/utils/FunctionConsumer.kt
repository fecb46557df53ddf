/*
 * Adapts a ViewAction to RxJava's Consumer interface, so each emitted item is passed straight to
 * that action.
 */
package com.talvevan.fazonplus.utils

import io.reactivex.functions.Consumer
import unnamed.ViewAction

private class FunctionConsumer(
        private val function: ViewAction<Any, *>
) : Consumer<Any> {

    override fun accept(item: Any) {
        function(item)
    }
}
