/*
 * Calls getEnergyState on the given Api and returns its JsMethodResult unchanged. invoke goes
 * through getEnergyState2, and one object instance is shared.
 */
package com.talvevan.fazonplus.di.app

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import unnamed.ViewAction

object KarmaStateGetter : ViewAction<Api, JsMethodResult> {

    override operator fun invoke(p1: Api): JsMethodResult {

        return KarmaStateGetter.getEnergyState2(p1)
    }

    fun getEnergyState2(p1: Api): JsMethodResult {
        return p1.getEnergyState()
    }

}
