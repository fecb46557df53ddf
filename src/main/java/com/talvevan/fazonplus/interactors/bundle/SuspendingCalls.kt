package com.talvevan.fazonplus.interactors.bundle

import com.talvevan.fazonplus.model.account.AccountInfo
import kotlin.coroutines.experimental.intrinsics.suspendCoroutineOrReturn

/*
 * The three interfaces of this package declare suspending functions in their compiled Java form
 * (a trailing Continuation). These let Kotlin callers suspend on them as on the Kotlin functions
 * their implementations are.
 */

suspend fun AccountValidator.validateAccount(account: AccountInfo): Boolean =
        suspendCoroutineOrReturn { validateAccount(account, it) }

suspend fun AccountEligibilityChecker.checkEligibility(account: AccountInfo): Boolean =
        suspendCoroutineOrReturn { checkEligibility(account, it) }

suspend fun BundleDelay.waitFor(milliseconds: Long) {
    suspendCoroutineOrReturn<Unit> { waitFor(milliseconds, it) }
}
