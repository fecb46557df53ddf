/*
 * Hands out a KarmaStateRepository per namespace through the inherited ReferenceCache, keyed by
 * the namespace string. KarmaStateRepositoryFactory reads the module, storages and errors handler
 * held here only when a repository has to be built.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.repositories.KarmaStateRepository
import com.talvevan.fazonplus.repositories.KarmaStateRepository2
import com.talvevan.fazonplus.repositories.KarmaStateRepositoryProvider
import com.talvevan.fazonplus.repositories.UserPointsRepository2
import com.talvevan.fazonplus.repositories.common.utils.ReferenceCache

class KarmaRepositoryCache(
    val appModule: AppModule2,
    val storageProvider: KarmaStateRepository2,
    val errorsHandler: ErrorsHandler,
    val userPointsRepository: UserPointsRepository2
) : ReferenceCache<KarmaStateRepository, String>(), KarmaStateRepositoryProvider {
    override fun create(namespace: String, api: Api) = getRepository(namespace, api)

    /**
     * A new factory is allocated on each call, and get decides from the namespace key whether to
     * invoke it.
     */
    fun getRepository(namespace: String, api: Api) = get(
        namespace,
        KarmaStateRepositoryFactory(this, namespace, api)
    )
}
