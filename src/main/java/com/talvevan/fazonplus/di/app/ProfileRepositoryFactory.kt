/*
 * Builds an OrdersRepositoryImpl for one namespace from its Api and the storage, schedulers and
 * errors handler held by ProfileRepositoryCache. The storage is looked up by namespace at build
 * time.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.repositories.OrdersRepositoryImpl

internal class NamespacedOrdersRepositoryFactory(
    private val cache: ProfileRepositoryCache,
    private val namespace: String,
    private val api: Api
) : () -> OrdersRepositoryImpl {
    override fun invoke(): OrdersRepositoryImpl {
        return OrdersRepositoryImpl(
            api,
            cache.ordersStorageProvider.getStorage(namespace),
            AppModule2.getSchedulersOf(cache.appModule),
            cache.errorsHandler
        )
    }

}
