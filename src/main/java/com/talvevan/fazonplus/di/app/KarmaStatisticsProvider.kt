/*
 * Supplies one KarmaStatisticsRepository per namespace from the app schedulers, that namespace's
 * storage from repository2, the given Api, KarmaStatisticsGetter and a fresh
 * KarmaStatisticsParser.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.repositories.common.utils.ReferenceCache
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepositoryProvider
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepository2

class KarmaStatisticsProvider(private val appModule: AppModule2,
                              private val repository2: KarmaStatisticsRepository2,
                              private val notReportAction: ErrorsHandler

                              ) : ReferenceCache<com.talvevan.fazonplus.repositories.KarmaStatisticsRepository, String>(), KarmaStatisticsRepositoryProvider {

    /**
     * Required by KarmaStatisticsRepositoryProvider, and only forwards to getRepository.
     */
    override fun create(namespace: String, api: Api): com.talvevan.fazonplus.repositories.KarmaStatisticsRepository {
        return getRepository(namespace, api)
    }

    fun getRepository(namespace: String, api: Api): com.talvevan.fazonplus.repositories.KarmaStatisticsRepository {
        // The namespace keys the inherited ReferenceCache. The lambda builds the repository and is
        // the only place where api and notReportAction are used.
        return get(namespace) {
            // Six arguments are passed and no fallback.
            KarmaStatisticsRepository(
                    AppModule2.getSchedulersOf(appModule),
                    repository2.getStorage(namespace),
                    api,
                    KarmaStatisticsGetter,
                    KarmaStatisticsParser(),
                    notReportAction
            )

        }
    }

}
