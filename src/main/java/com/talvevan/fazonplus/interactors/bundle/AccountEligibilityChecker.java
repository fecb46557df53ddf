/*
 * Contract for an asynchronous yes-or-no check on an account, with the Boolean delivered through a
 * Kotlin continuation.
 */
package com.talvevan.fazonplus.interactors.bundle;

import com.talvevan.fazonplus.model.account.AccountInfo;

import kotlin.coroutines.experimental.Continuation;

public interface AccountEligibilityChecker {
    Object checkEligibility(AccountInfo account, Continuation<? super Boolean> continuation);
}
