/*
 * Maps one element of the feed's privateMessages array to a serializable Message. All six keys are
 * required.
 */
package com.talvevan.fazonplus.model.user.feed

import android.util.Log

import java.io.Serializable

import org.json.JSONObject

data class Message (
        val id: Long,
        val subject: String,
        val body: String,
        val creationTime: Long,
        val expirationTime: Long,
        val type: Int
    ) : Serializable {
    companion object {
        fun of(json: JSONObject) = try {
            // A missing or mistyped key throws JSONException, which is logged and rethrown, so one
            // bad message fails the whole Feed.of.
            Message(
                id = json.getLong("id"),
                subject = json.getString("subject"),
                body = json.getString("body"),
                creationTime = json.getLong("creationTime"),
                expirationTime = json.getLong("expirationTime"),
                type = json.getInt("type")
            )
        }  catch (e: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
            throw e
        }
    }
}
