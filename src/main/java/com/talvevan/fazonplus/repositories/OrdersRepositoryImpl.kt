/*
 * Loads all orders from the API inside a Single, splits the likes, follows and views orders into
 * completed and incomplete lists, and stores the resulting pack under the caller's key before
 * delivering it. The loading work runs on the IO scheduler, and the result is delivered on the
 * main scheduler. The error handler and the storing step are both attached before that thread
 * switch, so they run on the IO side. The storage methods come from the delegated ValueStorage.
 */
package com.talvevan.fazonplus.repositories

import unnamed.mapJsonArray
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.orders.FollowOrder
import com.talvevan.fazonplus.model.orders.LikesOrder
import com.talvevan.fazonplus.model.orders.OrdersPack
import com.talvevan.fazonplus.model.orders.ViewsOrder
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single
import io.reactivex.Single

class OrdersRepositoryImpl(
	private val api: Api,
	private val storage: ValueStorage<OrdersPack>,
	private val schedulersProvider: RxSourceProvider,
	private val errorsHandler: ErrorsHandler
) : OrdersPackRepository, ValueStorage<OrdersPack> by storage {
	
	override fun fetchOrdersPack(key: Any?): Single<OrdersPack> {
		return single {
			//load orders items
			val ordersResult = api.getAllOrders()
			if (RMLogManager.isStarted()) FileLogger.info(TAG, "Результат загрузки заказов: $ordersResult")
			// An error result fails the Single with an exception that carries the whole result, so
			// nothing is stored.
			if (ordersResult.isError) throw OtherJsMethodResultException(ordersResult)
			
			//parse orders items
			val entities = ordersResult.data.getJSONObject("entities")
			// Each category is read from entities.<name>.orders, and a missing object or array
			// throws from the JSON getters, which fails the Single.
			val likesOrders = entities.getJSONObject("likeOrders").getJSONArray("orders").mapJsonArray {
				LikesOrder.of(it)
			}
			val followOrders = entities.getJSONObject("followOrders").getJSONArray("orders").mapJsonArray {
				FollowOrder.of(it)
			}
			val viewOrders = entities.getJSONObject("viewOrders").getJSONArray("orders").mapJsonArray {
				ViewsOrder.of(it)
			}
			
			// Each category is filtered twice on completed, so every order goes into exactly one
			// of its two lists, and the refunded lists are always empty here.
			val pack = OrdersPack(
				completeLikesOrders = likesOrders.filter { it.completed },
				completeViewsOrders = viewOrders.filter { it.completed },
				completeFollowOrders = followOrders.filter { it.completed },
				incompleteLikesOrders = likesOrders.filter { !it.completed },
				incompleteViewsOrders = viewOrders.filter { !it.completed },
				incompleteFollowOrders = followOrders.filter { !it.completed },
				refundedLikesOrders = emptyList(),
				refundedViewsOrders = emptyList(),
				refundedFollowOrders = emptyList())
			if (RMLogManager.isStarted()) FileLogger.info(TAG, "Загруженные заказы: $pack")
			pack
		}
			.doOnError(errorsHandler.errorConsumer)
			.doOnSuccess(createOrdersCallback(key))
			.subscribeOn(schedulersProvider.ioScheduler)
			.observeOn(schedulersProvider.mainScheduler)
			.doOnError { }
	}
	
	/**
	 * Binds the key so that the success callback stores the pack through the delegated storeWith.
	 */
	private fun createOrdersCallback(key: Any?): (OrdersPack) -> Unit =
		{ pack -> storeWith(pack, key) }
	
	companion object {
		private const val TAG = "OrdersRepositoryImpl"
	}
}
