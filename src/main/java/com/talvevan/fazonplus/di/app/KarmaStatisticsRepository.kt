/*
 * Fixes BaseValueRepository to KarmaStatistics and adds the repositories-package
 * KarmaStatisticsRepository interface. It declares no members, so all of its behaviour is
 * inherited.
 */
package com.talvevan.fazonplus.di.app

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.user.energy.KarmaStatistics
import com.talvevan.fazonplus.repositories.common.valueRepository.BaseValueRepository
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import org.json.JSONObject
import unnamed.ViewAction

/**
 * The six constructor parameters go to BaseValueRepository unchanged and in order. The
 * ErrorsHandler is named notReportAction here, and unlike KarmaStateRepository no fallback
 * ViewAction is given.
 */
class KarmaStatisticsRepository(
                                rxSourceProvider: RxSourceProvider,
                                storage: ValueStorage<KarmaStatistics>,
                                api: Api,
                                getter: ViewAction<Api, JsMethodResult>,
                                parser: ViewAction<JSONObject, KarmaStatistics>,
                                notReportAction: ErrorsHandler
        ) : BaseValueRepository<KarmaStatistics>(rxSourceProvider, storage, api, getter, parser, notReportAction), com.talvevan.fazonplus.repositories.KarmaStatisticsRepository
