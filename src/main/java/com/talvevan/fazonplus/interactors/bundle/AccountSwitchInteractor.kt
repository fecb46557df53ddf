package com.talvevan.fazonplus.interactors.bundle

import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.managers.AuthCallback
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository

@Suppress("ABSTRACT_MEMBER_NOT_IMPLEMENTED", "ACCIDENTAL_OVERRIDE")
class AccountSwitchInteractor constructor(
  private val accountsRepository: AccountsRepository,
  private val accountsDataManager: AuthCallback,
  private val errorsHandler: ErrorsHandler,
  private val componentsManager: AppDependencies,
  private val activityRouter: ActivityRouter
) : AccountEligibilityChecker {

  /**
   * The account is made current and auth failure is reported first. If still signed in,
   * completableActions run as prepare, save, sync, clear and it returns true. Otherwise it opens
   * purchases and returns false.
   */
  suspend fun checkEligibility(info: AccountInfo): Boolean {
    return errorsHandler.runCatching {
      accountsRepository.updateAccount(info)
      accountsDataManager.onAuthFailure()
      if (componentsManager.isSignedIn()) componentsManager.getSettings().completableActions.run {
        prepare()
        save()
        sync()
        clear()
        return@runCatching true
      } else {
        activityRouter.openPurchases()
        return@runCatching false
      }
    } ?: false
  }
}
