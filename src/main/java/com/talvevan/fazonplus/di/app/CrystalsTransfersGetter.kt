/*
 * Calls getCrystalsTransfers on the given Api and returns its JsMethodResult unchanged. Being an
 * object, one instance serves every repository.
 */
package com.talvevan.fazonplus.di.app

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import unnamed.ViewAction

object CrystalsTransfersGetter : ViewAction<Api, JsMethodResult> {
    override operator fun invoke(p1: Api): JsMethodResult {
        return CrystalsTransfersGetter.getCrystalsTransfers2(p1)
    }

    fun getCrystalsTransfers2(p1: Api): JsMethodResult {
        return p1.getCrystalsTransfers()}
}
