/*
 * A stateless getter that loads the user points through the Api and returns the raw
 * JsMethodResult.
 */
package com.talvevan.fazonplus.di.app

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api

internal object UserPointsFetcher : (Api) -> JsMethodResult {
    override fun invoke(api: Api): JsMethodResult {
        return api.getUserPoints()
    }

}
