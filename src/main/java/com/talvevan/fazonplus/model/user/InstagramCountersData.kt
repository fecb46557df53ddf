/*
 * Maps a JSON object with posts, followers and following counts into a serializable value; a parse
 * failure is logged with the JSON and rethrown.
 */
package com.talvevan.fazonplus.model.user

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

data class InstagramCountersData(
    val followers: Int,
    val following: Int,
    val posts: Int
) : Serializable {
    companion object {
        fun ofJson(json: JSONObject): InstagramCountersData {
            try {
                // getInt coerces numeric values, so 12.0 or "12" both yield 12, unlike the casts
                // used in EarningSpeed.
                return InstagramCountersData(
                    posts = json.getInt("posts"),
                    followers = json.getInt("followers"),
                    following = json.getInt("following")
                )
            } catch (ex: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", ex)
                throw ex
            }
        }
    }
}
