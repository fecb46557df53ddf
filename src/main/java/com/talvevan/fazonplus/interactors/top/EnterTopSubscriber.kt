/*
 * Runs the blocking enter-TOP API call when subscribed and always passes the result to the
 * entities updater first. It then logs the result and completes only if it is ok. Any other
 * result, or any exception, becomes an error. Once the subscriber has disposed, nothing is
 * emitted.
 */
package com.talvevan.fazonplus.interactors.top

import com.torbelia.scout.Scout
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class EnterTopSubscriber(
        private val outer: EnterTopInteractorImpl,
        private val param : EnterTOPInteractor.Params
) : CompletableOnSubscribe {


    override fun subscribe(emitter: CompletableEmitter) {
        try {
            if (emitter.isDisposed()) return

            val jsMethodResult = outer.api.convenientEnterTop(
                    param.packageID.toInt(), param.shortLink, param.languageKey)

            // Runs before the second disposal check, so entities are updated even for cancelled or
            // failed entries.
            outer.entitiesUpdater.onResult(jsMethodResult)

            if (emitter.isDisposed()) return

            Scout.info("EnterTOPInteractor", { "Результат покупки ТОПа [${param}]: $jsMethodResult" })

            if (jsMethodResult.isOk()) {
                emitter.onComplete()
            } else {
                throw OtherJsMethodResultException(jsMethodResult)
            }
        } catch (e: Throwable) {
            // Dropped silently after disposal, so the error is neither logged nor emitted.
            if (emitter.isDisposed()) return

            Scout.error("EnterTOPInteractor", "", e)
            emitter.onError(e)
        }

    }
}
