/*
 * Reconciles locally stored accounts with the saved accounts bundle after an authentication
 * attempt, dropping data for accounts that are not kept. Both callbacks first read the bundle
 * state and branch on whether the state and its bundle exist. The success path then checks
 * namespace permissions through AppDependencies, while the failure path hands a full wipe to
 * requireAuthorized. Both callbacks are synchronized on the instance, so two calls on the same
 * manager never run their steps at the same time.
 */
package com.talvevan.fazonplus.managers

import android.util.Log
import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.interactors.DropAllDataInteractor
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository

class AccountsManagerImpl(
    private val accountsRepository: AccountsRepository,
    private val accountsBundleStateRepository: AccountsBundleRepositoryProvider,
    private val dropAllDataInteractor: DropAllDataInteractor,
    private val componentsManager: AppDependencies
) : AuthCallback {

    @Synchronized
    override fun onAuthSuccess() {

        val state = accountsBundleStateRepository.getState()
        val bundle = state?.bundle

        if (state == null) {
            dropAllDataInteractor.dropAll()

            Log.e(TAG, "init components - 1-0")

        } else if (bundle == null) {

            val currentAccount = accountsRepository.getCurrentAccount()

            if (currentAccount == null) {

                dropAllDataInteractor.dropAll()

            } else {

                // Only the current account's namespace is kept; data of every other stored account
                // is dropped before the repository reloads.
                accountsRepository.getAllAccounts()
                    .filter { it != currentAccount }
                    .forEach { dropAllDataInteractor.dropNamespace(it.namespace) }

                accountsRepository.reload()

                // A current account whose namespace lacks permission goes through forgetNamespace
                // instead of the guest check below.
                if (!componentsManager.hasPermission(currentAccount.namespace)) {

                    dropAllDataInteractor.forgetNamespace(currentAccount.namespace)

                } else {

                    componentsManager.isDebugMode()

                    if (!componentsManager.isGuest()) {

                        dropAllDataInteractor.dropAll()

                    }
                }

            }

        } else {

            // Drop local accounts that are missing from the bundle
            (accountsRepository.getAllAccounts()
                .filter { account -> bundle.accounts.none { it.id == account.id } }
                .onEach { dropAllDataInteractor.dropNamespace(it.namespace) })
                .apply { accountsRepository.saveAccounts(this) }

            if (accountsRepository.getCurrentAccount() == null) {

                dropAllDataInteractor.dropAll()

            } else {

                // A single stored account whose namespace lacks permission is enough to forget all
                // accounts.
                val needToBanBySecurity = accountsRepository
                    .getAllAccounts()
                    .any { !componentsManager.hasPermission(it.namespace) }

                if (needToBanBySecurity) {

                    dropAllDataInteractor.forgetAll()

                    // This is the only success branch that skips the storeValue(TAG) call at the
                    // end of the method.
                    return

                } else {

                    componentsManager.isDebugMode()

                    if (!componentsManager.isGuest()) {

                        dropAllDataInteractor.dropAll()

                    }
                }
            }
        }

        componentsManager.storeValue(TAG)
    }

    @Synchronized
    override fun onAuthFailure() {
        val state = accountsBundleStateRepository.getState()
        val bundle = state?.bundle

        // A failure with no stored state, or while hasAccount is true, wipes everything at once.
        if (state == null || accountsRepository.hasAccount()) {

            dropAllDataInteractor.dropAll()

        } else if (bundle == null || bundle.accounts.isEmpty()) {

            // With no bundle or an empty one, only the last account's data survives; all other
            // namespaces are dropped and the repository is reloaded.
            val lastAccount = accountsRepository.getLastAccount()

            accountsRepository.getAllAccounts()
                .filter { lastAccount != it }
                .forEach { dropAllDataInteractor.dropNamespace(it.namespace) }

            accountsRepository.reload()

            scheduleComponentInit()

        } else {

            // Drop local accounts that are missing from the bundle
            (accountsRepository.getAllAccounts()
                .filter { current -> bundle.accounts.none { it.id == current.id } }
                .onEach { dropAllDataInteractor.dropNamespace(it.namespace) })
                .apply { accountsRepository.saveAccounts(this) }

            scheduleComponentInit()
        }
    }

    /**
     * Nothing is cleared here directly: the block that clears the account list and drops all data
     * runs only if and when requireAuthorized invokes it.
     */
    private fun scheduleComponentInit() {

        componentsManager.requireAuthorized {

            accountsRepository.clearAccounts()

            dropAllDataInteractor.dropAll()
        }
    }

    companion object {
        private const val TAG = "AccountsManagerImpl"
    }
}
