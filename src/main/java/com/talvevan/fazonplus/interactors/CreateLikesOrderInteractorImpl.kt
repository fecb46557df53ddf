/*
 * Creates a likes order for a post through the Api, adds every returned order to the orders pack,
 * stores the new user points for a receiver, and emits a result carrying the first order. execute
 * passes the provider's schedulers, while createLikesOrderOn takes the IO and UI schedulers as
 * arguments so the caller chooses the threads.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.orders.LikesOrder
import com.talvevan.fazonplus.model.orders.OrdersPack
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.OrdersPackRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single
import io.reactivex.Scheduler
import io.reactivex.Single
import unnamed.JsonUtils

class CreateLikesOrderInteractorImpl(private val api: Api,
                                     private val schedulersProvider: RxSourceProvider,
                                     private val errorsHandler: ErrorsHandler,
                                     private val userPointsRepository: UserPointsRepository,
                                     private val ordersRepository: OrdersPackRepository
) : ExecuteInteractor {
    override fun execute(request: CreateLikesOrderRequest, receiver: Any?): Single<CreateLikesOrderResult> =
            createLikesOrderOn(request, schedulersProvider.ui, schedulersProvider.ioScheduler, receiver)


    fun createLikesOrderOn(request: CreateLikesOrderRequest,
                           uiScheduler: Scheduler,
                           ioScheduler: Scheduler,
                           receiver: Any?): Single<CreateLikesOrderResult> {
        // errorsHandler runs on the IO thread, while LikesOrderErrorLogger is attached after
        // observeOn and so runs on the UI scheduler.
        return single {
            val jsResult = api.createLikeOrder(request.link.code, request.link.userName, request.amount, request.displayURL)
            if (!jsResult.isOk)
                throw OtherJsMethodResultException(jsResult)
            val result = jsResult.data
            // Unlike the follow order, points are parsed from the nested userPoints object rather
            // than the whole result.
            val userPoints = UserPoints.of(result.getJSONObject("userPoints"))
            val ordersArray = result.getJSONArray("created")
            val orders = JsonUtils.mapJsonArray(ordersArray, LikesOrder.Companion::of)
            // Orders are folded in one at a time, starting from OrdersPack.EMPTY when no pack is
            // held; with two created orders both are stored, but only the first is returned.
            orders.forEach { order ->
                ordersRepository.update { (it ?: OrdersPack.EMPTY).update(order) }
            }
            userPointsRepository.setValueAt(userPoints, receiver)
            // orders[0] is read after both repositories were updated, so an empty created array
            // throws here with the stores already changed.
            CreateLikesOrderResult(request, userPoints, orders[0])
        }.doOnError(errorsHandler.errorConsumer)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .doOnError(LikesOrderErrorLogger(request))
    }

    companion object
}
