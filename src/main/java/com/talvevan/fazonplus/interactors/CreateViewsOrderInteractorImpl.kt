/*
 * Creates a views order for a post on the server and applies the response to local state. execute
 * takes the io and main schedulers from the provider and passes them to createViewsOrder. That
 * method does the API call, the JSON parsing and the repository writes inside one Single, which
 * runs on the io scheduler and delivers on the UI scheduler. A non-ok API result becomes an
 * OtherJsMethodResultException. Every error passes through the errors handler's transformer and is
 * logged before it reaches the subscriber.
 */
package com.talvevan.fazonplus.interactors

import com.torbelia.rmlogger.FileLogger
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.orders.OrdersPack
import com.talvevan.fazonplus.model.orders.ViewsOrder
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.OrdersPackRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single
import io.reactivex.Scheduler
import io.reactivex.Single
import unnamed.JsonUtils

class CreateViewsOrderInteractorImpl(private val api: Api,
                                     private val schedulersProvider: RxSourceProvider,
                                     private val errorsHandler: ErrorsHandler,
                                     private val userPointsRepository: UserPointsRepository,
                                     private val ordersRepository: OrdersPackRepository) : ProcessInteractor {

    override fun execute(request: CreateViewsOrderRequest,
                         currentUser: Any?): Single<CreateViewsOrderResult> {
        return createViewsOrder(
            request,
            schedulersProvider.ioScheduler,
            schedulersProvider.mainScheduler,
            currentUser)
    }

    /**
     * Schedulers are parameters here, so a caller can pick the threads; execute always supplies io
     * and main.
     */
    fun createViewsOrder(request: CreateViewsOrderRequest,
                         ioScheduler: Scheduler,
                         uiScheduler: Scheduler,
                         currentUser: Any?): Single<CreateViewsOrderResult> {
        return single {
            // Sends the link's code and user name plus the requested amount.
            val result = api.convenientCreateViewOrder(
                request.link.code, request.link.userName, request.amount
            )

            // Throwing here ends the Single before either repository is touched.
            if (!result.isOk) {
                throw OtherJsMethodResultException(result)
            }

            val responseData = result.data
            val userPoints = UserPoints.of(
                responseData.getJSONObject("userPoints")
            )

            // Each element of the "created" array becomes one ViewsOrder, in array order.
            val createdOrders = JsonUtils.mapJsonArray(
                responseData.getJSONArray("created")
            ) { ViewsOrder.of(it) }

            // Each created order is folded into the stored pack one at a time. A missing (null)
            // pack starts from OrdersPack.EMPTY.
            createdOrders.forEach { order ->
                val functions: (OrdersPack?) -> OrdersPack = { amplifierPost: OrdersPack? ->
                    (amplifierPost ?: OrdersPack.EMPTY).update(order)
                }
                ordersRepository.update(functions)
            }

            // Points are stored only after every created order has been applied to the pack.
            userPointsRepository.setValueAt(userPoints, currentUser)

            // Only the first created order is returned. If "created" is empty, indexing throws
            // after both repositories were already written, and the Single errors.
            return@single CreateViewsOrderResult(
                request, userPoints, createdOrders[0]
            )
        }
            .compose(errorsHandler.singleTransformer())
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .doOnError {
                FileLogger.errorWithThrowable(
                    "CreateViewsOrderInteractorImpl",
                    "Ошибка создания заказа на просмотры: $request",
                    it)

                // The cause is logged as a separate entry so that its own stack trace is recorded
                // too.
                if (it.cause != null) {
                    FileLogger.errorWithThrowable(
                        "CreateViewsOrderInteractorImpl",
                        "Ошибка создания заказа на просмотры [caused]: $request",
                        it.cause!!)
                }
            }
    }

    companion object
}
