/*
 * Calls a named JS function through the api and completes only if the result is ok. Every result,
 * ok or not, is first passed to the lazily obtained entities updater. `run` adds io-scheduler
 * subscription and ui observation, while `execute` leaves threading to its caller.
 */
package com.talvevan.fazonplus.interactors.useCases

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.JsMethodResultCallback
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import unnamed.Lazy
import io.reactivex.Completable

class CallJsFunctionUseCase(
    private val api: Api,
    private val schedulers: RxSourceProvider,
    private val entitiesUpdaterLazy: Lazy<JsMethodResultCallback>
) : ExecuteWithArgsUseCase {


    fun execute(methodName: String, params: Array<Any?>): Completable {
        return Completable.create { emitter ->
            try {
                // After disposal nothing is called or emitted, here and before each later emit.
                if (emitter.isDisposed) return@create
                val result = api.callFunction(methodName, params)
                // The updater is fetched from Lazy only at this point and runs before the ok
                // check, so failed results reach it too.
                entitiesUpdaterLazy.get().onResult(result)
                if (result.isOk()) {
                    if (emitter.isDisposed) return@create
                    emitter.onComplete()
                } else {
                    // This is thrown into the catch below, so it reaches onError the same way as
                    // an exception from the api call.
                    throw OtherJsMethodResultException(result)
                }
            } catch (exp: Throwable) {
                if (emitter.isDisposed) return@create
                emitter.onError(exp)
            }
        }
    }

    override fun run(methodName: String, params: Array<Any?>): Completable {
        return execute(methodName = methodName, params = params).subscribeOn(schedulers.ioScheduler).observeOn(schedulers.ui)
    }
}
