/*
 * Parses the user who receives a transfer, mapping the JSON key `userId` to `id` and `userURL` to
 * `shortLink`. Every input object is also logged at info level before it is read.
 */
package com.talvevan.fazonplus.model.transferCrystals

import android.annotation.SuppressLint
import android.util.Log

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

data class TransferCrystalsReceiver(
    val id: Long,
    val userName: String,
    val avatarURL: String,
    val shortLink: String
) : Serializable {
    companion object {

        /**
         * The tag `TransferCrystalsReceiver` has 24 characters, which is over the 23-character
         * limit that this lint check flags.
         */
        @SuppressLint("LongLogTag")
        @Throws(JSONException::class)
        fun ofJSON(json: JSONObject): TransferCrystalsReceiver =
            try {
                Log.i("TransferCrystalsReceiver", "parse json: $json")
                TransferCrystalsReceiver(
                    id = json.getLong("userId"),
                    userName = json.getString("userName"),
                    avatarURL = json.getString("avatarURL"),
                    shortLink = json.getString("userURL")
                )
            } catch (x: Throwable) {
                // Rethrows after logging, so a malformed receiver aborts the parse of the whole
                // transaction.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", x)
                throw x
            }
    }
}
