/*
 * Fetches a value of type T through the Api with the given method and mapper, stores it in the
 * delegated ValueStorage, and offers that fetch both as a blocking call and as a Single. refresh()
 * uses the provider's io and main schedulers, while refreshWithSources lets the caller pick them.
 * All ValueStorage calls go straight to storage through delegation.
 */
package com.talvevan.fazonplus.repositories.common.valueRepository

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.Serializable
import org.json.JSONObject

abstract class ValueRepositoryBase<T : Serializable>(
    private val schedulersProvider: RxSourceProvider,
    private val storage: ValueStorage<T>,
    method: (Api) -> JsMethodResult,
    mapper: (JSONObject) -> T,
    private val errorsHandler: ErrorsHandler
) : ApiValueRepository<T>, ValueStorage<T> by storage {

    private val method: (Api) -> JsMethodResult = method
    private val mapper: (JSONObject) -> T = mapper

    override fun refresh(
        api: Api,
        key: Any?,
        ignoreErrors: Boolean
    ): Single<T> = refreshWithSources(
        api,
        schedulersProvider.ioScheduler,
        schedulersProvider.mainScheduler,
        key,
        ignoreErrors
    )

    override fun refreshWithSources(
        api: Api,
        ioScheduler: Scheduler,
        uiScheduler: Scheduler,
        key: Any?,
        ignoreErrors: Boolean
    ): Single<T> = single { refreshBlocking(api, key) }
        .subscribeOn(ioScheduler)
        .let {
            // With ignoreErrors false, errors reach errorsHandler.errorConsumer before the
            // subscriber sees them; either way the error still propagates.
            when {
                ignoreErrors -> it
                else -> it.doOnError(errorsHandler.errorConsumer)
            }
        }
        .observeOn(uiScheduler)

    /**
     * Stores the mapped result under key before returning it; if api.get throws, nothing is
     * stored.
     */
    override fun refreshBlocking(api: Api, key: Any?): T =
        api.get(method, mapper)
            .also { storeWith(it, key) }
}
