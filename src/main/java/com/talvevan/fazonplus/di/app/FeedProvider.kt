/*
 * Hands out a FeedRepository per namespace, built from the app schedulers, that namespace's
 * storage from repository2, the Api, FeedGetter and a new FeedParser.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.repositories.common.utils.ReferenceCache
import com.talvevan.fazonplus.repositories.FeedRepositoryProvider
import com.talvevan.fazonplus.repositories.FeedRepository2

class FeedProvider(private val appModule: AppModule2,
                   private val repository2: FeedRepository2,
                   private val errorsHandler: ErrorsHandler) :

        ReferenceCache<com.talvevan.fazonplus.repositories.FeedRepository, String>(),
        FeedRepositoryProvider {

    /**
     * The return type is inferred from getRep, and create gives the same result as getRep.
     */
    override fun create(namespace: String, api: Api) = getRep(namespace, api)

    fun getRep(namespace: String, api: Api): com.talvevan.fazonplus.repositories.FeedRepository =
            get(namespace) {
                // Refers to this package's FeedRepository class, which implements the
                // repositories-package type named in the return type.
                FeedRepository(
                        AppModule2.getSchedulersOf(appModule),
                        repository2.getStorage(namespace),
                        api,
                        FeedGetter,
                        FeedParser(),
                        errorsHandler

                )
            }


}
