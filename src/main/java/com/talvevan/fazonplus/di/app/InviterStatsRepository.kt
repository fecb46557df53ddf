/*
 * Specialises BaseValueRepository for InviterStats and marks it as the repositories-package
 * InviterStatsRepository. Everything it does is inherited.
 */
package com.talvevan.fazonplus.di.app

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.InviterStats
import com.talvevan.fazonplus.repositories.common.valueRepository.BaseValueRepository
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import org.json.JSONObject
import unnamed.ViewAction

/**
 * The constructor only forwards its six arguments to BaseValueRepository in order. notReportAction
 * is the ErrorsHandler, and unlike KarmaStateRepository no fallback is supplied.
 */
class InviterStatsRepository(
            rxSourceProvider: RxSourceProvider,
            storage: ValueStorage<InviterStats>,
            api: Api,
            getter: ViewAction<Api, JsMethodResult>,
            parser: ViewAction<JSONObject, InviterStats>,
            notReportAction: ErrorsHandler

    ) : BaseValueRepository<InviterStats>(rxSourceProvider, storage, api, getter, parser, notReportAction), com.talvevan.fazonplus.repositories.InviterStatsRepository {
}
