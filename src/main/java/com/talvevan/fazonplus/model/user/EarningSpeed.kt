/*
 * Parses an earning speed made of a delay in seconds, a display text and a numeric coefficient.
 * The String overload parses without logging, while the JSONObject overload logs the offending
 * JSON before rethrowing any failure.
 */
package com.talvevan.fazonplus.model.user

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

data class EarningSpeed(
    val delayInSeconds: Int,
    val speedToDisplay: String,
    val speedCoefficient: Double
) : Serializable {

    companion object {

        fun ofJSON(json: String): EarningSpeed {
            val json = JSONObject(json)
            // This value is cast rather than coerced, so a value such as 10.0 fails with
            // ClassCastException.
            val delayInSeconds = json["delayInSeconds"] as Int
            // Parsed from text so that integer values are accepted too
            val speedCoefficient = json["speedCoefficient"].toString().toDouble()
            val speedToDisplay = json["speedToDisplay"] as String

            return EarningSpeed(
                delayInSeconds = delayInSeconds,
                speedCoefficient = speedCoefficient,
                speedToDisplay = speedToDisplay
            )
        }

        /**
         * Does the same mapping as the String overload, but any failure is logged with the whole
         * JSON and rethrown, so callers still see the exception.
         */
        fun ofJSON(json: JSONObject): EarningSpeed {
            try {
                return EarningSpeed(
                    delayInSeconds = json["delayInSeconds"] as Int,
                    speedCoefficient = json["speedCoefficient"].toString().toDouble(),
                    speedToDisplay = json["speedToDisplay"] as String
                )
            } catch (ex: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", ex)
                throw ex
            }
        }
    }
}
