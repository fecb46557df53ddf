/*
 * Creates a follow order for a short link and amount through the Api, then stores the returned
 * user points and the first created order in their repositories. The Completable does the work on
 * the IO scheduler, passes errors to ErrorsHandler and delivers completion on the UI scheduler.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.orders.FollowOrder
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.OrdersPackRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.completable
import io.reactivex.Completable

class CreateFollowOrderInteractorImpl(private val schedulersProvider: RxSourceProvider,
                                      private val api: Api,
                                      private val errorsHandler: ErrorsHandler,
                                      private val ordersRepository: OrdersPackRepository,
                                      private val userPointsRepository: UserPointsRepository
) : ActionInteractor {

    /**
     * errorsHandler.errorConsumer sits before observeOn, so it is called on the IO scheduler's
     * thread, not the UI one.
     */
    override fun execute(request: CreateFollowersOrderRequest): Completable {
        return completable {
            val jsResult = api.convenientCreateFollowOrder(request.shortLink, request.amount)
            if (!jsResult.isOk)
                throw OtherJsMethodResultException(jsResult)
            val result = jsResult.data
            // Only the first element of the created array is read, and nothing is stored until it
            // has been parsed.
            val json = result.getJSONArray("created").getJSONObject(0)
            val order = FollowOrder.of(json)
            userPointsRepository.store(UserPoints.ofRaw(result))
            // When the repository holds no pack, the lambda yields null instead of a pack with
            // this order, whereas the likes interactor starts from OrdersPack.EMPTY.
            ordersRepository.update { it?.update(order) }
        }.doOnError(errorsHandler.errorConsumer)
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.ui)
    }

}
