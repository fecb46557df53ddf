/*
 * Removes a user from the bundle through api.deleteUserFromBundle, then passes the result to
 * entitiesUpdater and reports auth failure, all inside errorsHandler.runCatching.
 */
package com.talvevan.fazonplus.interactors.bundle

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.JsMethodResultCallback
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.managers.AuthCallback
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException

@Suppress("ABSTRACT_MEMBER_NOT_IMPLEMENTED", "ACCIDENTAL_OVERRIDE")
class BundleUserRemovalInteractor constructor(
  private val api: Api,
  private val errorsHandler: ErrorsHandler,
  private val entitiesUpdater: JsMethodResultCallback,
  private val accountsDataManager: AuthCallback
) : BundleDelay {

  companion object { }

  suspend fun waitFor(accountId: Long) {
    errorsHandler.runCatching {
      val operationResult = api.deleteUserFromBundle(accountId)
      entitiesUpdater.onResult(operationResult)
      accountsDataManager.onAuthFailure()
      // The result is forwarded and auth failure is reported even when the result is not ok. Only
      // after that does a not-ok result throw OtherJsMethodResultException inside the runCatching
      // block.
      if (!operationResult.isOk) throw OtherJsMethodResultException(operationResult)
    }
  }
}
