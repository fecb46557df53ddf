/*
 * Builds one KarmaStateRepository for a namespace from the dependencies held by
 * KarmaRepositoryCache. It wires in the shared KarmaStateGetter, a fresh KarmaStateParser and a
 * result callback.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.model.KarmaState
import com.talvevan.fazonplus.model.user.UserPoints

internal class KarmaStateRepositoryFactory(
    private val cache: KarmaRepositoryCache,
    private val namespace: String,
    private val api: Api
) : () -> KarmaStateRepository {
    override fun invoke(): KarmaStateRepository {
        return KarmaStateRepository(
            AppModule2.getSchedulersOf(cache.appModule),
            cache.storageProvider.getStorage(namespace),
            api,
            KarmaStateGetter,
            KarmaStateParser(),
            cache.errorsHandler,
            { jsResult ->
                // A successful response also carries the user points; keep them in their storage
                if (jsResult.isOk) {
                    // Only results with isOk set are written. The points go to the same namespace
                    // as the karma state, so a karma fetch also refreshes that namespace's
                    // UserPoints storage.
                    cache.userPointsRepository.getStorage(namespace)
                            .store(UserPoints.ofRaw(jsResult.data))
                }
            }
        )
    }

}
