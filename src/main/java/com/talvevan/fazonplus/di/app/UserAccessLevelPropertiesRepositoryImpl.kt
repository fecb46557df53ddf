/*
 * Binds the generic BaseValueRepository to UserAccessLevelProperties and exposes it as a
 * UserAccessLevelPropertiesRepository.
 */
package com.talvevan.fazonplus.di.app

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.user.UserAccessLevelProperties
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository
import com.talvevan.fazonplus.repositories.common.valueRepository.BaseValueRepository
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import org.json.JSONObject

/**
 * Adds no members of its own. Scheduling, storage, fetching through getter, parsing through parser
 * and error reporting are all handed to BaseValueRepository. The internal constructor keeps
 * construction inside the module, where UserAccessLevelRepositoryFactory passes itself as
 * parentFactory.
 */
class UserAccessLevelPropertiesRepositoryImpl internal constructor(
    private val parentFactory: UserAccessLevelRepositoryFactory,
    schedulers: RxSourceProvider,
    storage: ValueStorage<UserAccessLevelProperties>,
    api: Api,
    getter: (Api) -> JsMethodResult,
    parser: (JSONObject) -> UserAccessLevelProperties,
    errorsHandler: ErrorsHandler
) : BaseValueRepository<UserAccessLevelProperties>(schedulers, storage, api,
    getter, parser, errorsHandler), UserAccessLevelPropertiesRepository
