/*
 * Describes one suspect profile received from the server, and of() builds it from JSON. It reads
 * the server id, site profile id, avatar, link, name, follow time, relation id and a hash nested
 * under "meta".
 */
package com.talvevan.fazonplus.model.suspects

import android.util.Log
import org.json.JSONObject

/**
 * Модель подозреваемых
 */
data class SuspectDTO(
    val serverId: Long,
    val profileId: String,
    val profileAvatarURL: String,
    val profileShortLink: String,
    val profileName: String,
    val followedAt: Long,
    val relationId: Long,
    val hash: String
) {

    companion object {
        fun of(json: JSONObject): SuspectDTO {
            try {
                // Named arguments keep the order in which the keys are read
                return SuspectDTO(
                    serverId = json.getLong("userId"),
                    profileAvatarURL = json.getString("avatarURL"),
                    profileShortLink = json.getString("userURL"),
                    profileName = json.getString("userName"),
                    followedAt = json.getLong("followedAt"),
                    relationId = json.getLong("relationId"),
                    hash = json.getJSONObject("meta").getString("hash"),
                    profileId = json.getString("siteId")
                )
            }
            catch (t: Throwable) {
                // Logs the raw JSON and rethrows, so a missing key, a wrong type or an absent
                // "meta" object fails the whole parse instead of yielding a partial object.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }
    }
}
