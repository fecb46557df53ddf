/*
 * Gives each namespace an InviterStatsRepository built from the app schedulers, that namespace's
 * storage from repository2, the Api passed in, InviterStatsGetter and a fresh InviterStatsParser.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.repositories.common.utils.ReferenceCache
import com.talvevan.fazonplus.repositories.InviterStatsRepositoryProvider
import com.talvevan.fazonplus.repositories.InviterStatsRepository2

class InviterStatsProvider(
        private val appModule: AppModule2,
        private val repository2: InviterStatsRepository2,
        private val notReportAction: ErrorsHandler
) : ReferenceCache<com.talvevan.fazonplus.repositories.InviterStatsRepository, String>(),
        InviterStatsRepositoryProvider {
    /**
     * create only forwards to getRepository.
     */
    override fun create(namespace: String, api: Api): com.talvevan.fazonplus.repositories.InviterStatsRepository = getRepository(namespace, api)

    /**
     * Uses the namespace as the ReferenceCache key. The lambda builds this package's
     * InviterStatsRepository, which fulfils the repositories-package type of the same name in the
     * return type.
     */
    fun getRepository(namespace: String, api: Api): com.talvevan.fazonplus.repositories.InviterStatsRepository {
        return get(namespace) {
            InviterStatsRepository(
                    AppModule2.getSchedulersOf(appModule),
                    repository2.getStorage(namespace),
                    api,
                    InviterStatsGetter,
                    InviterStatsParser(),
                    notReportAction
            )
        }
    }
}
