/*
 * Parses the session record: the server-side id as a Long, plus the site id and user URL as
 * strings. Missing keys or a non-numeric id throw after logging.
 */
package com.talvevan.fazonplus.model.user

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

/**
 * Данные сессии пользователя
 */
data class SessionData(
    val serverId: Long,
    val siteId: String,
    val userURL: String
) : Serializable {
    companion object {
        fun ofJson(json: JSONObject): SessionData {
            try {
                return SessionData(
                    serverId = json.getLong("id"),
                    siteId = json.getString("siteId"),
                    userURL = json.getString("userURL")
                )
            } catch (err: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", err)
                throw err
            }
        }
    }
}
