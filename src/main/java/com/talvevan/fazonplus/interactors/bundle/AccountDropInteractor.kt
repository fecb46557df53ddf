/*
 * Handles an account that failed validation by dropping that account's namespace data and
 * reporting auth failure. It then decides whether the caller may continue. validateAccount opens
 * the main screen and returns false when an account remains or the app is not signed in, and
 * returns true otherwise. A null result from errorsHandler.runCatching also becomes false.
 */
package com.talvevan.fazonplus.interactors.bundle

import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.interactors.DropAllDataInteractor
import com.talvevan.fazonplus.managers.AuthCallback
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository

@Suppress("ABSTRACT_MEMBER_NOT_IMPLEMENTED", "ACCIDENTAL_OVERRIDE")
class AccountDropInteractor constructor(
  private val errorsHandler: ErrorsHandler,
  private val activityRouter: ActivityRouter,
  private val componentsManager: AppDependencies,
  private val accountsRepository: AccountsRepository,
  private val accountsDataManager: AuthCallback,
  private val dropAllDataInteractor: DropAllDataInteractor
) : AccountValidator {

  suspend fun validateAccount(info: AccountInfo): Boolean {
    return errorsHandler.runCatching {
      dropAllDataInteractor.dropNamespace(info.namespace)
      accountsDataManager.onAuthFailure()
      // For example, if hasAccount() is true, the result is false whatever the sign-in state; if
      // hasAccount() is false and the app is signed in, the result is true.
      if (accountsRepository.hasAccount() || !componentsManager.isSignedIn()) {
        activityRouter.openMainScreen()
        return@runCatching false
      }
      return@runCatching true
    } ?: false
  }

}
