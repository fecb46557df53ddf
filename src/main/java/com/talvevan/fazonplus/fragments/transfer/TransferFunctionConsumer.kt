/*
 * Adapts a ViewAction to an RxJava Consumer, invoking it with every received item.
 */
package com.talvevan.fazonplus.fragments.transfer

import io.reactivex.functions.Consumer
import unnamed.ViewAction

internal class TransferFunctionConsumer(
    private val function: ViewAction<Any, *>
) : Consumer<Any> {
    override fun accept(item: Any) {
        function(item)
    }
}
