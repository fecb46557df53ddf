/*
 * Wraps bundle creation in an Rx Single. The api call and the repository refresh run on the io
 * scheduler, errors are passed to errorsHandler.errorConsumer, and results are delivered on the ui
 * scheduler.
 */
package com.talvevan.fazonplus.interactors.bundle

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.repositories.AccountsBundleRepository
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single
import io.reactivex.Single

class CreateBundleInteractor constructor(
  private val schedulersProvider: RxSourceProvider,
  private val api: Api,
  private val accountsBundleStateRepository: AccountsBundleRepository,
  private val errorsHandler: ErrorsHandler
) : BundleChanges {

  override fun observeChanges(): Single<Unit> {
    return single<Unit> {
      val jsMethodResult = api.createBundle()
      when (jsMethodResult.resultCode) {
        // Result codes 0 and 1 both count as success and trigger refreshBlocking(null). Any other
        // code, such as 2, fails the Single with OtherJsMethodResultException, and doOnError only
        // observes that error without swallowing it.
        0, 1 -> accountsBundleStateRepository.refreshBlocking(null)
        else -> throw OtherJsMethodResultException(jsMethodResult)
      }
    }.subscribeOn(schedulersProvider.ioScheduler)
      .doOnError(errorsHandler.errorConsumer)
      .observeOn(schedulersProvider.ui)

  }
}
