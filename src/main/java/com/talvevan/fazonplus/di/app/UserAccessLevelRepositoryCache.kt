/*
 * Hands out a UserAccessLevelPropertiesRepository per namespace through the inherited
 * ReferenceCache, and create forwards to getRepository. Each call allocates a
 * UserAccessLevelRepositoryFactory bound to this cache, the namespace and the Api. That factory
 * reads the held module, storage provider and errors handler only when get invokes it.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepositoryProvider
import com.talvevan.fazonplus.repositories.UserAccessLevelRepository
import com.talvevan.fazonplus.repositories.common.utils.ReferenceCache

class UserAccessLevelRepositoryCache(
    val appModule: AppModule2,
    val storageProvider: UserAccessLevelRepository,
    val errorsHandler: ErrorsHandler
) : ReferenceCache<UserAccessLevelPropertiesRepository, String>(),
    UserAccessLevelPropertiesRepositoryProvider {
    override fun create(namespace: String, api: Api) = getRepository(namespace, api)

    fun getRepository(namespace: String, api: Api) = get(
        namespace,
        UserAccessLevelRepositoryFactory(this, namespace, api)
    )
}
