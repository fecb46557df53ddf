/*
 * Contract for asynchronously validating an account, with the Boolean outcome delivered through a
 * Kotlin continuation.
 */
package com.talvevan.fazonplus.interactors.bundle;

import com.talvevan.fazonplus.model.account.AccountInfo;

import kotlin.coroutines.experimental.Continuation;

public interface AccountValidator {
    Object validateAccount(AccountInfo account, Continuation<? super Boolean> continuation);
}
