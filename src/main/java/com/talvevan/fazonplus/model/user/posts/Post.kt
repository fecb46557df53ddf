/*
 * Parses a post JSON object into a Serializable Post and passes the nested postLink object to
 * PostLink.of. Parse errors are logged with the full JSON and rethrown. A bad nested link is
 * therefore logged once there and again here.
 */
package com.talvevan.fazonplus.model.user.posts

import android.util.Log

import com.talvevan.fazonplus.utils.getIntOrNull
import com.talvevan.fazonplus.utils.getStringOrNull

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

data class Post(
    val id: String,
    val likesCount: Int,
    val viewsCount: Int,
    val commentsCount: Int,
    val displayURL: String,
    val isVideo: Boolean,
    val date: Long,
    val link: PostLink,
    val videoURL: String?,
    val externalPostURL: String
) : Serializable {
    companion object {
        @Throws(JSONException::class)
        fun of(json: JSONObject): Post {
            try {
                // The three counters fall back to 0 whenever getIntOrNull yields null; videoURL
                // stays nullable, and every other key is mandatory.
                val mapJson = Post(
                    id = json.getString("id"),
                    likesCount = json.getIntOrNull("likes") ?: 0,
                    viewsCount = json.getIntOrNull("views") ?: 0,
                    commentsCount = json.getIntOrNull("comments") ?: 0,
                    isVideo = json.getBoolean("isVideo"),
                    displayURL = json.getString("displayURL"),
                    date = json.getLong("date"),
                    link = PostLink.of(json.getJSONObject("postLink")),
                    videoURL = json.getStringOrNull("videoURL"),
                    externalPostURL = json.getString("externalPostURL")
                )
                return mapJson
            } catch (e: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }

}
