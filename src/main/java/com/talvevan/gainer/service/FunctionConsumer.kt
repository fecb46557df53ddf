/*
 * Adapts a Kotlin function to an RxJava Consumer, discarding the function's result.
 */
package com.talvevan.gainer.service

import io.reactivex.functions.Consumer

private class FunctionConsumer(
    private val function: (Any?) -> Any?
): Consumer<Any?> {

    override fun accept(param: Any?) {
        function(param)
    }
}
