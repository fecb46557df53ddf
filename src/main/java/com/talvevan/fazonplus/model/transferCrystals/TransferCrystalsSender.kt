/*
 * Parses the user who sends a transfer, using the same key mapping as the receiver parser
 * (`userId` to `id`, `userURL` to `shortLink`) but without logging each input.
 */
package com.talvevan.fazonplus.model.transferCrystals

import android.util.Log

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

data class TransferCrystalsSender(
    val id: Long,
    val userName: String,
    val avatarURL: String,
    val shortLink: String
) : Serializable {
    companion object {

        @Throws(JSONException::class)
        fun ofJSON(json: JSONObject): TransferCrystalsSender =
            try {
                TransferCrystalsSender(
                    id = json.getLong("userId"),
                    userName = json.getString("userName"),
                    avatarURL = json.getString("avatarURL"),
                    shortLink = json.getString("userURL")
                )
            } catch (x: Throwable) {
                // The original exception is rethrown, so the enclosing transaction parse fails
                // too.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", x)
                throw x
            }
    }
}
