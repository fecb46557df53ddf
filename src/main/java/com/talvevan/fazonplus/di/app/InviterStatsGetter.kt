/*
 * Calls getInviterStats on the given Api and returns the JsMethodResult unchanged. Being an
 * object, the same instance goes to every InviterStatsRepository.
 */
package com.talvevan.fazonplus.di.app

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import unnamed.ViewAction

object InviterStatsGetter : ViewAction<Api, JsMethodResult> {
    override operator fun invoke(p1: Api): JsMethodResult {
        return InviterStatsGetter.getInviterStats2(p1)
    }

    fun getInviterStats2(p1: Api): JsMethodResult {
        return p1.getInviterStats()}
}
