/*
 * Exception built with no message, whatever account is passed.
 */
package com.talvevan.fazonplus.repositories.accounts.exceptions

import com.talvevan.fazonplus.model.account.AccountInfo

class NotFoundAccountException(account: AccountInfo) : Exception()
