/*
 * Builds worker settings from JSON through the companion, which itself implements JsonParser, and
 * offers a zero-delay STUB instance.
 */
package com.talvevan.fazonplus.model.top

import android.util.Log
import com.talvevan.fazonplus.model.JsonParser
import org.json.JSONObject

data class TOPWorkerProperties(val delayMillis: Long) {

    companion object : JsonParser<TOPWorkerProperties> {

        @JvmField
        val STUB = TOPWorkerProperties(0)

        override fun of(json: JSONObject): TOPWorkerProperties {
            try {
                return TOPWorkerProperties(
                    json.getLong("delayMillis")
                )
            } catch (t: Throwable) {
                // Logs the whole JSON, then rethrows, so callers still get the failure, such as a
                // JSONException when delayMillis is missing.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }
    }

}
