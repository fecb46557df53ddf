package com.talvevan.fazonplus.mvp

import io.reactivex.functions.Consumer

/**
 * Lets a lambda stand in for Consumer; each value is passed to it unchanged.
 */
class FunctionConsumerAdapter<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) {
        function(value)
    }
}
