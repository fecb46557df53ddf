/*
 * Binds BaseValueRepository to CrystalsTransferTransactions and exposes it as a
 * CrystalsTransferRepository. The class declares no members, so all of its behaviour is inherited.
 */
package com.talvevan.fazonplus.di.app

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.CrystalsTransferTransactions
import com.talvevan.fazonplus.repositories.CrystalsTransferRepository
import com.talvevan.fazonplus.repositories.common.valueRepository.BaseValueRepository
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import org.json.JSONObject
import unnamed.ViewAction

/**
 * The six constructor arguments go to BaseValueRepository unchanged and in the same order. Unlike
 * KarmaStateRepository, this class passes no fallback.
 */
class CrystalsTransfersRepository(
            rxSourceProvider: RxSourceProvider,
            storage: ValueStorage<CrystalsTransferTransactions>,
            api: Api,
            getter: ViewAction<Api, JsMethodResult>,
            parser: ViewAction<JSONObject, CrystalsTransferTransactions>,
            errorsHandler: ErrorsHandler

    ) : BaseValueRepository<CrystalsTransferTransactions>(rxSourceProvider, storage, api, getter, parser, errorsHandler), CrystalsTransferRepository {
}
