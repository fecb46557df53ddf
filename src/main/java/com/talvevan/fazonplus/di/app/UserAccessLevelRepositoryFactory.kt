/*
 * Builds a UserAccessLevelPropertiesRepositoryImpl for one namespace and passes itself as its
 * parent. It supplies schedulers and per-namespace storage from UserAccessLevelRepositoryCache,
 * the shared UserAccessLevelPropertiesFetcher and a parser over the UserAccessLevelProperties
 * companion.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.model.user.UserAccessLevelProperties

internal class UserAccessLevelRepositoryFactory(
    private val cache: UserAccessLevelRepositoryCache,
    private val namespace: String,
    private val api: Api
) : () -> UserAccessLevelPropertiesRepositoryImpl {
    override fun invoke(): UserAccessLevelPropertiesRepositoryImpl {
        return UserAccessLevelPropertiesRepositoryImpl(
            this,
            AppModule2.getSchedulersOf(cache.appModule),
            cache.storageProvider.getStorage(namespace),
            api,
            UserAccessLevelPropertiesFetcher,
            UserAccessLevelPropertiesParser(UserAccessLevelProperties),
            cache.errorsHandler
        )
    }

}
