/*
 * Holds one follow order read from server JSON: its need and got counts, status flags and target.
 * Serializable lets instances travel in Android bundles.
 */
package com.talvevan.fazonplus.model.orders

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

data class FollowOrder(
    val id: Long,
    val avatarURL: String,
    val completed: Boolean,
    val got: Int,
    val invalid: Boolean,
    val need: Int,
    val targetId: Int,
    val targetURL: String,
    val targetSiteId: String
) : Serializable {

    companion object {

        fun of(json: JSONObject): FollowOrder {
            // Each getter throws JSONException when its key is missing; the catch logs the whole
            // JSON object and rethrows the same throwable, so callers still get the failure.
            return try {
                FollowOrder(
                    id = json.getLong("id"),
                    avatarURL = json.getString("avatarURL"),
                    completed = json.getBoolean("completed"),
                    got = json.getInt("got"),
                    invalid = json.getBoolean("invalid"),
                    need = json.getInt("need"),
                    targetId = json.getInt("targetId"),
                    targetURL = json.getString("targetURL"),
                    targetSiteId = json.getString("targetSiteId")
                )
            } catch (it: Throwable) { Log.e("mapJson():", "Не удалось спарсить JSON: $json", it); throw it }
        }
    }
}
