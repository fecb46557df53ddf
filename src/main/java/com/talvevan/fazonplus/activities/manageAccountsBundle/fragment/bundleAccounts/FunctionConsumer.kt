package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts

import unnamed.Consumer

/**
 * Adapts a lambda to Consumer, forwarding each value unchanged.
 */
internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }

}
