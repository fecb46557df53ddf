/*
 * Fetches one post together with its owner from the API, using the link's user name and code, and
 * wraps it as a Single. The work runs on the io scheduler and the result arrives on the main
 * scheduler.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.user.posts.PostData
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single
import io.reactivex.Single

class GetPostInteractor(
    private val api: Api,
    private val schedulersProvider: RxSourceProvider,
    private val errorsHandler: ErrorsHandler
) : PostDataInteractor {

    override fun execute(request: GetPostRequest): Single<PostData> =
        single {
                api
                    .getPostWithOwner2(request.link.userName, request.link.code)
                    .data
            }
            .doOnError(errorsHandler.errorConsumer)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)

}
