/*
 * Parses one page of suspects: the "users" array goes through SuspectDTO.of, and "endCursor" and
 * "hasNext" are read alongside it. A missing key or wrong type fails the whole page.
 */
package com.talvevan.fazonplus.model.suspects

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import unnamed.mapJsonArray

data class SuspectsPackDTO(
    val items: List<SuspectDTO>,
    val hasNext: Boolean,
    val nextCursor: String
) {

    companion object {
        @Throws(JSONException::class)
        fun of(json : JSONObject) : SuspectsPackDTO {

            return try {
                SuspectsPackDTO(
                    items = json.getJSONArray("users").mapJsonArray { SuspectDTO.of(it) },
                    nextCursor = json.getString("endCursor"),
                    hasNext = json.getBoolean("hasNext")
                )
            } catch (e: Throwable) {
                // Catching Throwable also logs failures from SuspectDTO.of. The whole JSON is
                // logged before the same exception is rethrown.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }

        }

}
