/*
 * Buys bundle slots for crystals as a Completable. The API call runs on the IO scheduler, and its
 * result passes through the shared interceptor. An error result is turned into a failure, which
 * the errors handler sees before subscribers receive it on the UI scheduler.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.completable
import io.reactivex.Completable
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResultInterceptor

internal class BuyBundleSlotsInteractor(private val api: Api,
                                        private val schedulersProvider: RxSourceProvider,
                                        private val errorsHandler: ErrorsHandler,
                                        private val apiResponseInterceptor: JsMethodResultInterceptor) : SyncAction {
    override fun execute(): Completable {
        return completable {
            api.buyBundleSlotsForCrystals().apply {
                // The interceptor sees every result, including error ones, because it runs before
                // the isError check.
                apiResponseInterceptor.intercept(this)
                if (isError) throw OtherJsMethodResultException(this)
            }
        }.doOnError(errorsHandler.errorConsumer)
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.ui)
    }
}
