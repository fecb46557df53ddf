package com.talvevan.fazonplus.model

import android.util.Log
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

/**
 * Параметры обмена кармы на кристаллы
 * - `crystalsToreceive` - количество кристаллов, которые будут получены
 * - `energyToExchange` - количество кармы для обмена
 */
data class ExchangeKarmaProperties (
    val crystalsToReceive: Int,
    val energyToExchange: Int
) : Serializable {

    companion object {

        /**
         * Мапит в объект [ExchangeKarmaProperties] сериализованный в JSON объект.
         *
         * - `crystalsToReceive` - количество кристаллов, которые будут получены
         * - `energyToExchange` - количество кармы для обмена
         *
         * @throws JSONException если не удалось распарсить JSON
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun of(json: JSONObject) : ExchangeKarmaProperties {
            // Any failure, such as a missing key, is logged together with the whole JSON. The same
            // exception is then rethrown, so the caller still gets it.
            try {
                // Both keys are required. If either is absent, no object is built.
                return ExchangeKarmaProperties (
                    crystalsToReceive = json.getInt("crystalsToReceive"),
                    energyToExchange = json.getInt("energyToExchange")
                )
            } catch (e: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }
}
