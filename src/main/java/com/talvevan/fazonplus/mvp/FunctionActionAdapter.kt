package com.talvevan.fazonplus.mvp

import io.reactivex.functions.Action

/**
 * Lets a lambda stand in for Action; run() just invokes it.
 */
class FunctionActionAdapter(private val function: () -> Unit) : Action {
    override fun run() {
        function()
    }
}
