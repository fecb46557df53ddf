/*
 * Gives FeedProvider a Feed-typed BaseValueRepository that also implements the
 * repositories-package FeedRepository interface, which has the same simple name.
 */
package com.talvevan.fazonplus.di.app

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.user.feed.Feed
import com.talvevan.fazonplus.repositories.common.valueRepository.BaseValueRepository
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import org.json.JSONObject
import unnamed.ViewAction

/**
 * Declared without a body. The ErrorsHandler arrives as notReportAction and goes to the base class
 * in the sixth slot, and no fallback is passed.
 */
class FeedRepository(
        rxSourceProvider: RxSourceProvider,
        storage: ValueStorage<Feed>,
        api: Api,
        getter: ViewAction<Api, JsMethodResult>,
        parser: ViewAction<JSONObject, Feed>,
        notReportAction: ErrorsHandler

) : BaseValueRepository<Feed>(rxSourceProvider, storage, api, getter, parser, notReportAction),
        com.talvevan.fazonplus.repositories.FeedRepository
