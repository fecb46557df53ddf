/*
 * Calls getEnergyTransactions on the given Api and returns the JsMethodResult unchanged. invoke
 * goes through getEnergyTransactions2, and one object instance is shared.
 */
package com.talvevan.fazonplus.di.app

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import unnamed.ViewAction

object KarmaStatisticsGetter : ViewAction<Api, JsMethodResult> {
    override operator fun invoke(p1: Api): JsMethodResult {
        return KarmaStatisticsGetter.getEnergyTransactions2(p1)
    }

    fun getEnergyTransactions2(p1: Api): JsMethodResult {
        return p1.getEnergyTransactions()
    }
}
