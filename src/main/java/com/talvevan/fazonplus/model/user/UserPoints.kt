/*
 * Parses a crystals and karma pair from JSON, either from the object itself or from the object
 * under the userPoints key, and logs then rethrows any parse failure.
 */
package com.talvevan.fazonplus.model.user

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

data class UserPoints(val crystals: Int, val karma: Int) : Serializable {

    companion object {
        const val JSON_KEY = "userPoints"

        fun ofRaw(json: JSONObject): UserPoints = of(json.getJSONObject(JSON_KEY))

        fun of(json: JSONObject): UserPoints = try {
            UserPoints(
                    crystals = json.getInt("points"),
                    karma = json.getInt("energy")
            )
        } catch (e: Throwable) {
            // Logs the whole payload and then rethrows, so callers still get the original
            // exception.
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
            throw e
        }
    }
}
