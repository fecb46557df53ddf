/*
 * Parses karma state from JSON, combining four scalar fields with two nested objects that
 * ExchangeKarmaProperties.of and KarmaStateView.of handle; any failure is logged with the raw JSON
 * and rethrown.
 */
package com.talvevan.fazonplus.model

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

data class KarmaState(
    val canExchangeToCrystals: Boolean,
    val exchangeProperties: ExchangeKarmaProperties,
    val needToRestore: Boolean,
    val restorePrice: Int,
    val daysForRestoring: Int,
    val view: KarmaStateView
) : Serializable {
    companion object {
        /**
         * Lets Java callers write KarmaState.of(json) without going through Companion, which the
         * other models here don't offer.
         */
        @JvmStatic
        fun of(json: JSONObject): KarmaState =
            try {
                KarmaState(
                    canExchangeToCrystals = json.getBoolean("canExchangeToCrystals"),
                    exchangeProperties = ExchangeKarmaProperties.of(json.getJSONObject("exchangeProperties")),
                    needToRestore = json.getBoolean("needToRestore"),
                    restorePrice = json.getInt("restorePrice"),
                    daysForRestoring = json.getInt("daysForRestoring"),
                    view = KarmaStateView.of(json.getJSONObject("view"))
                )
            } catch (e: Throwable) {
                Log.e(
                    "mapJson():",
                    "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043f\u0430\u0440\u0441\u0438\u0442\u044c JSON: $json",
                    e
                )
                throw e
            }
    }
}
