/*
 * Builds one EntitySyncHandler per namespace string. It takes five per-namespace storages from
 * repository factories and one bundle storage that is shared by every handler. The handler is
 * requested through the inherited get, keyed by namespace, with the builder lambda passed for get
 * to run.
 */
package com.talvevan.fazonplus.api

import com.talvevan.fazonplus.repositories.AccountRatingRepository
import com.talvevan.fazonplus.repositories.AccountsBundleStorage
import com.talvevan.fazonplus.repositories.KarmaStateRepository2
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepository2
import com.talvevan.fazonplus.repositories.UserAccessLevelRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository2
import com.talvevan.fazonplus.repositories.common.utils.ReferenceCache
import unnamed.Provider

class AccountStorageRegistry constructor(
    private val ratingStorageFactory: AccountRatingRepository,
    private val userPointsStorageFactory: UserPointsRepository2,
    private val karmaStateStorageFactory: KarmaStateRepository2,
    private val accountsBundleStateStorage: AccountsBundleStorage,
    private val karmaStatisticsStorageFactory: KarmaStatisticsRepository2,
    private val userAccessLevelPropertiesStorageFactory: UserAccessLevelRepository
) : ReferenceCache<EntitySyncHandler, String>() {

    /**
     * Each lambda captures namespace, so forNamespace("a") yields providers that later call
     * getStorage("a"). No storage is fetched while the handler itself is built.
     */
    fun forNamespace(namespace: String): EntitySyncHandler {
        return get(namespace) {
            EntitySyncHandler(
                ratingStorageProvider = lazyProvider { ratingStorageFactory.getStorage(namespace) },
                karmaStateStorage = lazyProvider { karmaStateStorageFactory.getStorage(namespace) },
                userPointsStorage = lazyProvider { userPointsStorageFactory.getStorage(namespace) },
                karmaStatisticsStorage = lazyProvider {
                    karmaStatisticsStorageFactory.getStorage(namespace)
                },
                accountsBundleStateStorage = accountsBundleStateStorage,
                userAccessLevelPropertiesStorage = lazyProvider {
                    userAccessLevelPropertiesStorageFactory.getStorage(namespace)
                }
            )
        }
    }

    // The storage is created only when the provider is first asked for it
    private fun <T> lazyProvider(initializer: () -> T): Provider<T> {
        // Kotlin's default lazy is synchronized, so concurrent first calls run initializer once
        // and later calls return the stored value. If initializer throws, the next get tries
        // again.
        val value by lazy(initializer)
        return object : Provider<T> {
            override fun get(): T = value
        }
    }
}
