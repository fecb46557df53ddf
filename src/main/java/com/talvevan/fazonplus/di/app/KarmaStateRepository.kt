package com.talvevan.fazonplus.di.app

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.KarmaState
import com.talvevan.fazonplus.repositories.common.valueRepository.BaseValueRepository
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import org.json.JSONObject
import unnamed.ViewAction

/**
 * Unlike the sibling repositories, this one also passes a fallback to BaseValueRepository, which
 * gets each result of the call.
 */
class KarmaStateRepository(
            rxSourceProvider: RxSourceProvider,
            storage: ValueStorage<KarmaState>,
            api: Api,
            getter: ViewAction<Api, JsMethodResult>,
            parser: ViewAction<JSONObject, KarmaState>,
            notReportAction: ErrorsHandler,
            fallback: ViewAction<JsMethodResult, Unit>

    ) : BaseValueRepository<KarmaState>(rxSourceProvider, storage, api, getter, parser, notReportAction, fallback), com.talvevan.fazonplus.repositories.KarmaStateRepository {
}
