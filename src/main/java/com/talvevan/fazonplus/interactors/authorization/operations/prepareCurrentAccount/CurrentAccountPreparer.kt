package com.talvevan.fazonplus.interactors.authorization.operations.prepareCurrentAccount

import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository

class CurrentAccountPreparer(
    private val accountsRepository: AccountsRepository,
    private val componentManager: AppDependencies
) : CurrentAccountCallback {

    override fun onAccountReady(account: AccountInfo) {
        val lastUsedAccount = accountsRepository.getCurrentAccount()
        // A missing last-used account, or one whose site id differs from the incoming account,
        // makes the incoming account the current one.
        if (lastUsedAccount == null || !lastUsedAccount.equalsBySiteId(account)) {
            accountsRepository.updateAccount(account)
        }
        componentManager.requireAuthorized {
            throw IllegalStateException("Account component не создан!")
        }
    }

}
