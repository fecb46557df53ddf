package com.talvevan.fazonplus.activities.gaining.mvvm

import io.reactivex.functions.Consumer

/**
 * Lets a one-argument lambda stand in for Consumer; accept(p) passes p unchanged.
 */
private class OneArgActionAdapter constructor(private val action: (Any) -> Unit) : Consumer<Any> {
    override fun accept(p: Any) {
        action.invoke(p)
    }
}
