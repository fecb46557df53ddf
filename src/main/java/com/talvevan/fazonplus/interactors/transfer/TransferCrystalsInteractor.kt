/*
 * Sends a crystal transfer through the api and, when the call reports ok, parses the returned data
 * twice: once into the user's points, which are stored, and once into a transaction that is added
 * to the cached transfer list. The work runs on the io scheduler and results arrive on the ui
 * scheduler. Any error first goes to errorsHandler's consumer and then on to the subscriber.
 */
package com.talvevan.fazonplus.interactors.transfer

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.transferCrystals.CrystalsTransferTransaction
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.CrystalsTransferRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single

import io.reactivex.Single

class TransferCrystalsInteractor(
    private val api: Api,
    private val schedulersProvider: RxSourceProvider,
    private val userPointsRepository: UserPointsRepository,
    private val transfersRepository: CrystalsTransferRepository,
    private val errorsHandler: ErrorsHandler
) : TransferInteractor {

    override fun transfer(userURL: String, amount: Int): Single<TransferCrystalsResult> {
        return single {
            val fromGame = api.transferCrystals(userURL, amount)
            if (fromGame.isOk()) {
                // Both the points and the transaction are built from the same response data.
                userPointsRepository.store(UserPoints.ofRaw(fromGame.data))
                val transaction = CrystalsTransferTransaction.ofRaw(fromGame.data, "transfer")
                // If the repository holds no list yet, `it` is null and the update yields null, so
                // the transaction is returned but not cached.
                transfersRepository.update {
                    // newest transfers first
                    it?.copy(
                        it.crystalsTransfers.toMutableList()
                            .apply { add(transaction) }
                            .sortedByDescending { t -> t.transferTime }
                    )
                }
                TransferCrystalsResult(transaction)
            } else {
                // A result that is not ok becomes this exception, so callers receive the api
                // result as the error.
                throw OtherJsMethodResultException(fromGame)
            }
        }
            .doOnError(errorsHandler.errorConsumer)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.ui)
    }

}
