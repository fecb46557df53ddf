/*
 * Fetches every requested entity in one api call, passing their keys joined together, and logs the
 * outcome. The result, ok or not, goes to entitiesUpdater, and the Completable then completes if
 * it is ok or errors otherwise. No schedulers are applied here, so the api call runs on whichever
 * thread subscribes.
 */
package com.talvevan.fazonplus.interactors.useCases

import com.torbelia.scout.Scout
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.JsMethodResultCallback
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import io.reactivex.Completable

class UpdateEntitiesUseCase(private val api: Api, private val entitiesUpdater: JsMethodResultCallback) : EntitiesUseCase {

    override fun execute(vararg entities: Api.Entity): Completable {
        return Completable
            .create { emitter ->
                if (emitter.isDisposed) return@create
                try {
                    val entitiesResult = api.getEntities(Api.Entity.joinKeys(*entities))
                    // The log message includes the result data when the call is ok, and the whole
                    // result otherwise, in both cases with the requested entity list.
                    Scout.info(
                        "UpdateEntitiesUseCase",
                        {
                            if (entitiesResult.isOk()) "Get entities result [${entities.toList()}] -> ${entitiesResult.data}"
                            else "Get entities result [${entities.toList()}] -> $entitiesResult"
                        }
                    )
                    // The updater runs before the ok check, so it also receives failed results.
                    entitiesUpdater.onResult(entitiesResult)
                    if (entitiesResult.isOk()) {
                        if (emitter.isDisposed) return@create
                        emitter.onComplete()
                    } else {
                        // Caught just below and sent to onError, unless the emitter has been
                        // disposed by then.
                        throw OtherJsMethodResultException(entitiesResult)
                    }
                } catch (exp: Throwable) {
                    if (emitter.isDisposed) return@create
                    emitter.onError(exp)
                }
            }

    }
}
