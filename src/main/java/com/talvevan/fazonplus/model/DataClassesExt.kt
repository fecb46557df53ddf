/*
 * Compares a bundle's accounts with AccountInfo lists by id alone; doIfNotContains builds on
 * containsAll and runs a callback for each given account that the bundle lacks.
 */
package com.talvevan.fazonplus.model

import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.bundle.AccountsBundle
import com.talvevan.fazonplus.model.bundle.BundleAccount

fun AccountsBundle.containsById(account: AccountInfo): Boolean {
    return this.accounts.containsById(account)
}

fun AccountsBundle.containsAll(accounts: List<AccountInfo>): Boolean {
    // Sizes must match and every given id must be found, so bundle ids [1,2] against given [1,1]
    // still yields true.
    return this.accounts.size == accounts.size && accounts.all { this.accounts.containsById(it) }
}

fun AccountsBundle.doIfNotContains(accounts: List<AccountInfo>, action: (AccountInfo) -> Unit): Boolean {
    var oneOrMoreNotFound = false
    if (!this.containsAll(accounts)) {
        accounts.forEach {
            if (!this.accounts.containsById(it)) {
                action.invoke(it)
                oneOrMoreNotFound = true
            }
        }
    }
    // True only if the action ran at least once.
    return oneOrMoreNotFound
}

fun List<BundleAccount>.containsById(account: AccountInfo): Boolean {
    return this.any { it.id == account.id }
}
