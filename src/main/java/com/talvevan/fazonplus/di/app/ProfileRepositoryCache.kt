/*
 * Hands out an OrdersPackRepository per namespace through the inherited ReferenceCache, and create
 * and getRepository share one path. NamespacedOrdersRepositoryFactory reads the module, orders
 * storage provider and errors handler held here when a repository must be built.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.repositories.NamespacedOrdersRepository
import com.talvevan.fazonplus.repositories.OrdersPackRepository
import com.talvevan.fazonplus.repositories.OrdersPackRepositoryProvider
import com.talvevan.fazonplus.repositories.common.utils.ReferenceCache

class ProfileRepositoryCache(
    val appModule: AppModule2,
    val ordersStorageProvider: NamespacedOrdersRepository,
    val errorsHandler: ErrorsHandler
) : ReferenceCache<OrdersPackRepository, String>(), OrdersPackRepositoryProvider {

    override fun create(namespace: String, api: Api) = getRepository(namespace, api)

    fun getRepository(namespace: String, api: Api) = get(
        namespace,
        NamespacedOrdersRepositoryFactory(this, namespace, api)
    )
}
