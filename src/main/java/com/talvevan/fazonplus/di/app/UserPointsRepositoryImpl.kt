/*
 * Binds BaseValueRepository to UserPoints and exposes it as a UserPointsRepository.
 */
package com.talvevan.fazonplus.di.app

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.repositories.common.valueRepository.BaseValueRepository
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import org.json.JSONObject

/**
 * All behavior comes from BaseValueRepository, working with the injected getter, parser, storage,
 * schedulers and errors handler; this class keeps only parentFactory. The internal constructor
 * limits creation to this module, where UserPointsRepositoryFactory builds it.
 */
class UserPointsRepositoryImpl internal constructor(
    private val parentFactory: UserPointsRepositoryFactory,
    schedulers: RxSourceProvider,
    storage: ValueStorage<UserPoints>,
    api: Api,
    getter: (Api) -> JsMethodResult,
    parser: (JSONObject) -> UserPoints,
    errorsHandler: ErrorsHandler
) : BaseValueRepository<UserPoints>(schedulers, storage, api,
    getter, parser, errorsHandler), UserPointsRepository
