/*
 * Maps a post author JSON object onto PostOwner, logging the full JSON and rethrowing if any key
 * is missing or unreadable.
 */
package com.talvevan.fazonplus.model.user

import android.util.Log
import org.json.JSONObject

/**
 * Владелец поста
 */
data class PostOwner(
    val siteId: String,
    val name: String,
    val shortLink: String,
    val avatarURL: String
) {
    companion object {
        fun of(json: JSONObject): PostOwner {
            try {
                return PostOwner(
                    siteId = json.getString("id"),
                    name = json.getString("name"),
                    shortLink = json.getString("userURL"),
                    avatarURL = json.getString("avatarURL")
                );
            } catch (err: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", err)
                throw err
            }
        }
    }
}
