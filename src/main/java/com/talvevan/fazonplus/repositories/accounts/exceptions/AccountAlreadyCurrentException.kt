/*
 * Exception whose message is the account's toString() text.
 */
package com.talvevan.fazonplus.repositories.accounts.exceptions

import com.talvevan.fazonplus.model.account.AccountInfo

class AccountAlreadyCurrentException(account: AccountInfo) : Exception(account.toString())
