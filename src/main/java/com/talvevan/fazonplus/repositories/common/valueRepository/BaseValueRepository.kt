/*
 * Fetches a value through the Api using the injected update call and JSON mapper, logs it, and
 * passes it with a caller-supplied argument to storeWith. All ValueStorage operations are
 * delegated to the injected storage. The refresh methods wrap the blocking fetch in a Single that
 * runs on an io scheduler and delivers on a ui scheduler.
 */
package com.talvevan.fazonplus.repositories.common.valueRepository

import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.emptyConsumer
import com.talvevan.fazonplus.utils.rx.single
import io.reactivex.Scheduler
import io.reactivex.Single
import org.json.JSONObject
import java.io.Serializable

abstract class BaseValueRepository<T: Serializable>(
        private val schedulersProvider: RxSourceProvider,
        private val storage: ValueStorage<T>,
        private val api: Api,
        private val update: (Api) -> JsMethodResult,
        private val mapper: (JSONObject) -> T,
        private val errorsHandler: ErrorsHandler,
        private val proxy: (JsMethodResult) -> Unit = emptyConsumer
):    ValueRepository<T>,
        ValueStorage<T> by storage {
    companion object { }

    /**
     * Convenience overload that binds the provider's io and ui schedulers; refreshWithSources
     * takes them explicitly.
     */
    override fun refresh(t: Any?, clearOnError: Boolean): Single<T> = refreshWithSources(
            schedulersProvider.ioScheduler,
            schedulersProvider.ui,
            t,
            clearOnError
    )

    /**
     * The fetch starts only on subscription and runs on ioScheduler, with results and errors
     * delivered on uiScheduler. With clearOnError true, errors still reach the subscriber but
     * bypass errorsHandler.
     */
    override fun refreshWithSources(
            ioScheduler: Scheduler,
            uiScheduler: Scheduler,
            t: Any?,
            clearOnError: Boolean
    ): Single<T> = single { refreshBlocking(t) }
            .subscribeOn(ioScheduler)
            .doOnError { }
            .doOnSubscribe { }
            // The errors handler is only attached when the flag is off
            .let { if (!clearOnError) it.doOnError(errorsHandler.errorConsumer) else it }
            .observeOn(uiScheduler)

    /**
     * Runs synchronously on the caller's thread. The value from api.get is logged only when the
     * log manager is started, then passed with t to storeWith before being returned, so storeWith
     * has already been called when the caller gets the result.
     */
    override fun refreshBlocking(t: Any?) = api.get(this.update, this.mapper, this.proxy)
            .also {
                if (RMLogManager.isStarted())
                    FileLogger.info("NCommonRepositoryImpl0",
                            "updated[${this.javaClass.name}]: $it")
                this.storeWith(it, t)
            }
}
