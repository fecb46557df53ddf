/*
 * Wraps a Kotlin function taking Any as an RxJava Consumer that passes each item on to it.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.posts

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val action: (Any) -> Unit) : Consumer<Any> {

    override fun accept(o: Any) {
        action(o)
    }
}
