/*
 * Builds a UserPointsRepositoryImpl for one namespace and passes itself as its parent. It supplies
 * schedulers and namespace storage from UserPointsRepositoryCache, the shared UserPointsFetcher
 * and a UserPointsParser over the UserPoints companion.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.model.user.UserPoints

internal class UserPointsRepositoryFactory(
    private val cache: UserPointsRepositoryCache,
    private val namespace: String,
    private val api: Api
) : () -> UserPointsRepositoryImpl {

    override fun invoke(): UserPointsRepositoryImpl {
        return UserPointsRepositoryImpl(
            this,
            AppModule2.getSchedulersOf(cache.appModule),
            cache.storageProvider.getStorage(namespace),
            api,
            UserPointsFetcher,
            UserPointsParser(UserPoints),
            cache.errorsHandler
        )
    }

}
