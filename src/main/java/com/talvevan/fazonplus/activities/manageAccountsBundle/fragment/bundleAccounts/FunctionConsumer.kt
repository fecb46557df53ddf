/*
 * Wraps a Kotlin lambda as an RxJava Consumer so it can be passed wherever a Consumer is required.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }

}
