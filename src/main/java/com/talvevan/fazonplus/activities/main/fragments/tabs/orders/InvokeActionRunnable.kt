package com.talvevan.fazonplus.activities.main.fragments.tabs.orders

import unnamed.VoidAction

/**
 * Adapts a lambda to VoidAction and discards whatever it returns.
 */
internal class InvokeActionRunnable(private val action: () -> Any) : VoidAction {

    override fun run() {
        action()
    }
}
