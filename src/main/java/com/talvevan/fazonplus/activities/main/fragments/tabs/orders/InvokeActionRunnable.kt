package com.talvevan.fazonplus.activities.main.fragments.tabs.orders

import io.reactivex.functions.Action

/**
 * Adapts a lambda to Action and discards whatever it returns.
 */
internal class InvokeActionRunnable(private val action: () -> Any) : Action {

    override fun run() {
        action()
    }
}
