/*
 * Calls getFeed on the given Api and returns the JsMethodResult unchanged. One object instance
 * serves every FeedRepository.
 */
package com.talvevan.fazonplus.di.app

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import unnamed.ViewAction

object FeedGetter : ViewAction<Api, JsMethodResult> {
    override operator fun invoke(p1: Api): JsMethodResult {
        return FeedGetter.getFeed2(p1)
    }

    fun getFeed2(p1: Api): JsMethodResult {
        return p1.getFeed()
    }
}
