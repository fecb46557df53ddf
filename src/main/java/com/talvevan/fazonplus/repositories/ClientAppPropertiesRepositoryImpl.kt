/*
 * Fetches client app properties through the Api, stores the parsed result via the delegated
 * storage, and exposes the load as a Single. fetchClientAppProperties uses its own scheduler
 * parameters, which shadow the constructor fields of the same names.
 */
package com.talvevan.fazonplus.repositories

import com.torbelia.rmlogger.FileLogger
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.ClientAppProperties
import com.talvevan.fazonplus.repositories.common.valueStorage.SerializableValueStorage
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.runSafely
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class ClientAppPropertiesRepositoryImpl(
    private val delegate: SerializableValueStorage<ClientAppProperties>,
    private val ioScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val errorsHandler: ErrorsHandler
) : ClientAppPropertiesRepository, SerializableValueStorage<ClientAppProperties> by delegate {

    /**
     * errorsHandler sees an error before the thread switch. The logging doOnError sits after
     * observeOn, so it runs on uiScheduler and logs both the error and its cause, if one exists.
     */
    override fun fetchClientAppProperties(
        api: Api,
        ioScheduler: Scheduler,
        uiScheduler: Scheduler
    ): Single<ClientAppProperties> =
        Single.create(Loader(api))
            .doOnError(errorsHandler.errorConsumer)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .doOnError { e ->
                FileLogger.errorWithThrowable(TAG, "", e)
                e.cause?.let { FileLogger.errorWithThrowable(TAG, "", it) }
            }

    /**
     * Blocks the calling thread. Inside the Single it runs on the scheduler given to subscribeOn.
     */
    override fun getClientAppProperties(api: Api): ClientAppProperties {
        val result = api.loadClientAppProperties()
        // A failed result throws before store(), so the previously stored properties stay in
        // place.
        if (!result.isOk) throw OtherJsMethodResultException(result)

        val data = result.data
        val properties = ClientAppProperties.of(data)
        store(properties)
        return properties
    }

    /**
     * Each subscription builds a new load, so subscribing twice calls the Api twice.
     */
    private inner class Loader(private val api: Api) : SingleOnSubscribe<ClientAppProperties> {
        override fun subscribe(emitter: SingleEmitter<ClientAppProperties>) {
            runSafely(emitter) {
                emitter.onSuccess(getClientAppProperties(api))
            }
        }
    }

    companion object {
        private const val TAG = "ClientAppPropertiesRepositoryImpl"
    }
}
