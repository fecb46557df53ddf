/*
 * Runs cancel and delete requests for likes, followers and views orders against the Api and keeps
 * the cached orders pack in step with the server. Each execute overload hands an Api call, a cache
 * update and a result factory to one of two private helpers. The helpers run the call in a Single
 * that subscribes on the io scheduler, observes on the ui scheduler and passes errors to the
 * errors handler. If the call succeeds, the helper updates the cache and emits the result. If it
 * fails, the helper reloads every order into the repository and then emits an error.
 */
package com.talvevan.fazonplus.interactors

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.orders.FollowOrder
import com.talvevan.fazonplus.model.orders.LikesOrder
import com.talvevan.fazonplus.model.orders.OrdersPack
import com.talvevan.fazonplus.model.orders.ViewsOrder
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.OrdersPackRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single

import io.reactivex.Single

import org.json.JSONObject

import unnamed.JsonUtils.mapJsonArray

/**
 * Cancel requests go through runAndRefresh, which also stores the userPoints sent back by the
 * server. Delete requests go through runAndRefreshWith, which leaves the points unchanged.
 */
class OrdersInteractorImpl(
    private val schedulersProvider: RxSourceProvider,
    private val api: Api,
    private val userPointsRepository: UserPointsRepository,
    private val ordersRepository: OrdersPackRepository,
    private val errorsHandler: ErrorsHandler
) : DeleteOrdersInteractor {

    /**
     * The order is removed from the cached pack only after the server returns code 0. Inside the
     * update lambda, it?.delete yields null when no pack is cached.
     */
    override fun execute(request: CancelLikesOrderRequest) = runAndRefresh(
        id = request.order.id,
        method = Api::cancelLikeOrder,
        update = { ordersRepository.update { it?.delete(request.order) } },
        createResult ={ CancelLikesOrderResult(request) }
    )

    override fun execute(request: CancelFollowersOrderRequest) = runAndRefresh(
        id = request.order.id,
        method = Api::cancelFollowOrder,
        update = { ordersRepository.update { it?.delete(request.order) } },
        createResult ={ CancelFollowersOrderResult(request) }
    )

    override fun execute(request: CancelViewsOrderRequest) = runAndRefresh(
        id = request.order.id,
        method = Api::cancelViewOrder,
        update = { ordersRepository.update { it?.delete(request.order) } },
        createResult ={ CancelViewsOrderResult(request) }
    )

    /**
     * The third Api argument is always zero. For example, counts of 3 likes and 5 follows become
     * deleteAllCompletedOrders(3, 5, 0).
     */
    override fun execute(request: DeleteAllCompleteOrdersRequest) = runAndRefreshWith(
        arg = with(request) { arrayOf(likeOrdersCount, followOrdersCount, 0) },
        method = { deleteAllCompletedOrders(it[0], it[1], it[2]) },
        update = { ordersRepository.update { it?.updateOnDeletedCompleteOrders() } },
        createResult = { DeleteAllCompleteOrdersResult(request) }
    )

    /**
     * Deletes one completed like order by its id. The same order is then removed from the cached
     * pack.
     */
    override fun execute(request: DeleteLikesOrderRequest) = runAndRefreshWith(
        arg = request.order.id,
        method = Api::deleteCompletedLikeOrder,
        update = { ordersRepository.update { it?.delete(request.order) } },
        createResult = { DeleteLikesOrderResult(request) }
    )

    override fun execute(request: DeleteViewsOrderRequest) = runAndRefreshWith(
        arg = request.order.id,
        method = Api::deleteCompletedViewOrder,
        update = { ordersRepository.update { it?.delete(request.order) } },
        createResult = { DeleteViewsOrderResult(request) }
    )

    override fun execute(request: DeleteFollowOrderRequest) = runAndRefreshWith(
        arg = request.order.id,
        method = Api::deleteCompletedFollowOrder,
        update = { ordersRepository.update { it?.delete(request.order) } },
        createResult = { DeleteFollowersOrderResult(request) }
    )

    /**
     * The Api call is an extension function on Api that receives the order id. Result code 0 is
     * the only value treated as success; every other code takes the refresh-and-fail path.
     */
    private fun <T> runAndRefresh(
        id: Long,
        method: Api.(Long) -> JsMethodResult,
        update: () -> Unit,
        createResult:  () -> T
    ): Single<T> = single {
        val result = api.method(id)
        when (result.resultCode ) {
            0 -> {
                // Points are stored before the pack update, and the value from createResult is
                // emitted last. A missing userPoints object makes getJSONObject throw, which turns
                // success into an error.
                userPointsRepository.setValue(UserPoints.of(result.data.getJSONObject("userPoints")))
                update()
                createResult()
            }
            else -> {
                // Reload all orders so the cached pack matches the server, then report the failure
                try {
                    val getResult = api.allOrders

                    when {
                        // buildOrdersPack returns nothing. Its only effect is to replace the
                        // repository value with the freshly loaded pack.
                        getResult.isOk -> buildOrdersPack(getResult.data)
                        else -> throw OtherJsMethodResultException(getResult)
                    }
                    // This line is reached only after a successful reload. The subscriber still
                    // gets an error for the original call, even though the cache now matches the
                    // server.
                    throw OtherJsMethodResultException(result)
                } catch (ex: Throwable) {
                    // Any exception from the reload, including the one thrown just above, is
                    // rethrown with a new OtherJsMethodResultException for the original result set
                    // as its cause.
                    throw ex.also { it.initCause(OtherJsMethodResultException(result)) }
                }
            }
        }
    }
        .doOnError(errorsHandler.errorConsumer)
        .subscribeOn(schedulersProvider.ioScheduler)
        .observeOn(schedulersProvider.ui)

    /**
     * Works like runAndRefresh but accepts any argument type, such as a Long id or an array of
     * counts. It never touches user points.
     */
    private fun <T, P> runAndRefreshWith(
        arg: P,
        method: Api.(P) -> JsMethodResult,
        update: () -> Unit,
        createResult: () -> T
    ) = single {
        val result = api.method(arg)
        when(result.resultCode) {
            0 -> {
                // No points update happens here. The cache change and the emitted result depend
                // only on the request.
                update()
                createResult()
            }
            else -> {
                // Reload all orders so the cached pack matches the server, then report the failure
                try {
                    val getResult = api.allOrders

                    when {
                        getResult.isOk -> buildOrdersPack(getResult.data)
                        else -> throw OtherJsMethodResultException(getResult)
                    }
                    throw OtherJsMethodResultException(result)
                } catch (ex: Throwable) {
                    throw ex.also { it.initCause(OtherJsMethodResultException(result)) }
                }
            }

        }
    }
        .doOnError(errorsHandler.errorConsumer)
        .subscribeOn(schedulersProvider.ioScheduler)
        .observeOn(schedulersProvider.ui)

    /**
     * The JSON must hold entities with likeOrders, followOrders and viewOrders objects, each
     * containing an orders array. If any key is missing, a JSONException is thrown and reaches the
     * caller's catch.
     */
    private fun buildOrdersPack(json: JSONObject) {
        val entities = json.getJSONObject("entities")
        val likeOrders = mapJsonArray(
            entities
                .getJSONObject("likeOrders")
                .getJSONArray("orders"), LikesOrder.Companion::of
        )
        val followOrders = mapJsonArray(
            entities
                .getJSONObject("followOrders")
                .getJSONArray("orders"), FollowOrder.Companion::of
        )
        val viewOrders = mapJsonArray(
            entities
                .getJSONObject("viewOrders")
                .getJSONArray("orders"), ViewsOrder.Companion::of
        )
        // Each order type is split on its completed flag. For example, two like orders flagged
        // true and false put one order in completeLikesOrders and one in incompleteLikesOrders.
        // The refunded lists are always set empty.
        ordersRepository.setValue(
            OrdersPack(
                completeLikesOrders = likeOrders.filter { it.completed },
                completeViewsOrders = viewOrders.filter { it.completed },
                completeFollowOrders = followOrders.filter { it.completed },
                incompleteLikesOrders = likeOrders.filter { !it.completed },
                incompleteViewsOrders = viewOrders.filter { !it.completed },
                incompleteFollowOrders = followOrders.filter { !it.completed },
                refundedLikesOrders = listOf(),
                refundedViewsOrders = listOf(),
                refundedFollowOrders = listOf()
            )
        )
    }

    companion object
}
