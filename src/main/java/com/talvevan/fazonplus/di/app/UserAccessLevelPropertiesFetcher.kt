/*
 * A stateless getter that asks the Api for the entities named userAccessLevelProperties and
 * returns the raw JsMethodResult.
 */
package com.talvevan.fazonplus.di.app

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api

internal object UserAccessLevelPropertiesFetcher : (Api) -> JsMethodResult {
    override fun invoke(api: Api): JsMethodResult {
        return api.getEntities("userAccessLevelProperties")
    }

}
