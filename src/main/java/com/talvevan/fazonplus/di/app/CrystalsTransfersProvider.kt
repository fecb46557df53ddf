/*
 * Builds one CrystalsTransfersRepository per namespace from the app schedulers, that namespace's
 * storage, the given Api, the shared CrystalsTransfersGetter and a fresh CrystalsTransfersParser.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.repositories.CrystalsTransferRepository
import com.talvevan.fazonplus.repositories.CrystalsTransferRepositoryProvider
import com.talvevan.fazonplus.repositories.CrystalsTransferTransactionsRepository
import com.talvevan.fazonplus.repositories.common.utils.ReferenceCache

class CrystalsTransfersProvider(
            private val appModule: AppModule2,
            private val transactionsRepository: CrystalsTransferTransactionsRepository,
            private val errorsHandler: ErrorsHandler
    ) : ReferenceCache<CrystalsTransferRepository, String>(), CrystalsTransferRepositoryProvider {
    /**
     * Gives the same result as getRepository and is the entry point that
     * CrystalsTransferRepositoryProvider requires.
     */
    override fun create(namespace: String, api: Api): CrystalsTransferRepository = getRepository(namespace, api)

    fun getRepository(namespace: String, api: Api): CrystalsTransferRepository {
        // The namespace is the key for the inherited ReferenceCache.get. The lambda builds the
        // repository and is the only place where the api argument is used.
        return get(namespace) {
            CrystalsTransfersRepository(
                    AppModule2.getSchedulersOf(appModule),
                    transactionsRepository.getStorage(namespace),
                    api,
                    CrystalsTransfersGetter,
                    CrystalsTransfersParser(),
                    errorsHandler
            )
        }
    }
}
