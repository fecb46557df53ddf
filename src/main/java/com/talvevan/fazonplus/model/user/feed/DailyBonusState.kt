/*
 * Builds a serializable daily-bonus snapshot from a JSON object whose canGet and secondsToNext
 * keys are both required. Parse failures are logged and rethrown.
 */
package com.talvevan.fazonplus.model.user.feed

import android.util.Log

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

data class DailyBonusState (
        val canGet: Boolean,
        val secondsToNext: Long
    ) : Serializable {
    companion object {
        @Throws(JSONException::class)
        fun of(json: JSONObject) = try {
            DailyBonusState(
                canGet = json.getBoolean("canGet"),
                secondsToNext = json.getLong("secondsToNext")
            )
        }  catch (e: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
            // Rethrowing lets callers such as Feed.of see the failure, and they log it a second
            // time.
            throw e
        }
    }
}
