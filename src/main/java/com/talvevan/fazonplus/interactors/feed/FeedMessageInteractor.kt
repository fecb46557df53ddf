/*
 * Marks a feed message as consumed through the API on the io scheduler, and delivers a
 * MessageConsumed on the UI scheduler when that succeeds.
 */
package com.talvevan.fazonplus.interactors.feed

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single
import io.reactivex.Single

class FeedMessageInteractor(
    private val schedulersProvider: RxSourceProvider,
    private val api: Api,
    private val errorsHandler: ErrorsHandler
) : FeedLoader {
    override fun loadFeed(request: MessageRequest): Single<MessageConsumed> {
        // Errors pass through errorsHandler's transformer before they reach subscribers on the UI
        // scheduler, and that includes the exception thrown below.
        return single {
            val result = api.consumePrivateMessage(messageId = request.message.id)
            if (result.isOk) {
                return@single MessageConsumed(request)
            } else {
                // A non-ok result becomes an error that carries that result.
                throw OtherJsMethodResultException(result)
            }
        }
            .compose(errorsHandler.singleTransformer())
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.ui)
    }
}
