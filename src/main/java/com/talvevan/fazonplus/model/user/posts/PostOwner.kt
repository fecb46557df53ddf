/*
 * Builds a serializable post owner from JSON, mapping the keys userURL, avatarURL, name and id
 * onto its fields; any failure is logged with the full JSON and rethrown.
 */
package com.talvevan.fazonplus.model.user.posts

import android.util.Log

import java.io.Serializable

import org.json.JSONObject

data class PostOwner(
    val shortLink: String,
    val avatarURL: String,
    val instagramName: String,
    val instagramID: String
): Serializable {
    companion object {
        fun of(json: JSONObject): PostOwner {
            return try {
                // getString throws on a missing key, so any absent field fails the whole parse.
                val shortLink = json.getString("userURL")
                val avatarURL = json.getString("avatarURL")
                val instagramName = json.getString("name")
                val instagramID = json.getString("id")
                PostOwner(shortLink, avatarURL, instagramName, instagramID)
            } catch (err: Throwable) { Log.e("mapJson():","Не удалось спарсить JSON: $json", err); throw err }
        }
    }
}
