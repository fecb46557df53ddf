/*
 * Copies a bundle state's id, as a string, into the crash-report attributes, or null when any link
 * in the chain is null.
 */
package com.talvevan.fazonplus.di

import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import unnamed.CrashlyticsLogger

object AccountBundleIdSetter : (AccountsBundleState?) -> Unit {

    override fun invoke(state: AccountsBundleState?) {
        val id = state?.bundle?.info?.id?.toString()
        CrashlyticsLogger.Attributes.INSTANCE.setBundleId(id)
    }

}
