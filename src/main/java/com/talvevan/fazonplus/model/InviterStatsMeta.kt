/*
 * Reads the server time and two period lengths from a JSON object into a Serializable record,
 * logging and rethrowing on any parse error.
 */
package com.talvevan.fazonplus.model

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

data class InviterStatsMeta(
    val currentServerTime: Long,
    val statisticsDaysPeriod: Int,
    val activeReferralDaysPeriod: Int
) : Serializable {
    companion object {
        /**
         * InviterStats.of calls this with its meta object.
         */
        fun of(json: JSONObject): InviterStatsMeta =
            try {
                InviterStatsMeta(
                    currentServerTime = json.getLong("currentServerTime"),
                    statisticsDaysPeriod = json.getInt("statisticsDaysPeriod"),
                    activeReferralDaysPeriod = json.getInt("activeReferralDaysPeriod")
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
