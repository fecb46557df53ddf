/*
 * Hands out a UserPointsRepository per namespace through the inherited ReferenceCache, keyed by
 * the namespace string. create and getRepository share one path. Each call allocates a
 * UserPointsRepositoryFactory, which reads this cache's module, storage provider and errors
 * handler only when it is invoked.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository2
import com.talvevan.fazonplus.repositories.UserPointsRepositoryProvider
import com.talvevan.fazonplus.repositories.common.utils.ReferenceCache

class UserPointsRepositoryCache(
    val appModule: AppModule2,
    val storageProvider: UserPointsRepository2,
    val errorsHandler: ErrorsHandler
) : ReferenceCache<UserPointsRepository, String>(), UserPointsRepositoryProvider {

    override fun create(namespace: String, api: Api) = getRepository(namespace, api)

    fun getRepository(namespace: String, api: Api) = get(
        namespace,
        UserPointsRepositoryFactory(this, namespace, api)
    )
}
