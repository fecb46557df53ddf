/*
 * Holds one refunded follow order as immutable values; of() builds it from a JSONObject by reading
 * each field by key, logging the whole JSON and rethrowing if any read fails.
 */
package com.talvevan.fazonplus.model.orders

import android.util.Log

import java.io.Serializable

import org.json.JSONObject

data class RefundedFollowOrder(
    val id: Long,
    val addedAt: Long,
    val avatarURL: String,
    val cancellationFee: Int,
    val exchangeRate: Int,
    val got: Int,
    val need: Int,
    val returnedCrystals: Int,
    val userName: String
) : Serializable {

    companion object {
        /**
         * A missing key or unconvertible value makes its getter throw JSONException, aborting the
         * whole object instead of using a default.
         */
        fun of(json: JSONObject): RefundedFollowOrder {
            return try {
                RefundedFollowOrder(
                    id = json.getLong("id"),
                    addedAt = json.getLong("addedAt"),
                    avatarURL = json.getString("avatarURL"),
                    cancellationFee = json.getInt("cancellationFee"),
                    exchangeRate = json.getInt("exchangeRate"),
                    got = json.getInt("got"),
                    need = json.getInt("need"),
                    returnedCrystals = json.getInt("returnedCrystals"),
                    userName = json.getString("userName")
                )
            }
                catch (e: Throwable) {
                // The error is logged with the full JSON, then rethrown unchanged so no partial
                // object escapes.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }
}
