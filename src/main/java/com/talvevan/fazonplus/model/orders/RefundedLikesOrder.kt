/*
 * Holds one refunded likes order as immutable values; of() fills every constructor argument from a
 * JSONObject, logging the offending JSON and rethrowing the original exception when parsing fails.
 */
package com.talvevan.fazonplus.model.orders

import android.util.Log

import java.io.Serializable

import org.json.JSONObject

data class RefundedLikesOrder(
    val id: Long,
    val added: Long,
    val cancellationFee: Int,
    val code: String,
    val creatorId: Long,
    val displayURL: String,
    val exchangeRate: Int,
    val gotLikes: Int,
    val needLikes: Int,
    val refundCrystals: Int,
    val userName: String
) : Serializable {

    companion object {
        fun of(json: JSONObject): RefundedLikesOrder {
            return try {
                // The id comes from the "orderId" key, not "id"; every other field uses a key
                // matching its property name, and any missing key or wrong type throws
                // JSONException.
                RefundedLikesOrder(
                    id = json.getLong("orderId"),
                    added = json.getLong("added"),
                    cancellationFee = json.getInt("cancellationFee"),
                    code = json.getString("code"),
                    creatorId = json.getLong("creatorId"),
                    displayURL = json.getString("displayURL"),
                    exchangeRate = json.getInt("exchangeRate"),
                    gotLikes = json.getInt("gotLikes"),
                    needLikes = json.getInt("needLikes"),
                    refundCrystals = json.getInt("refundCrystals"),
                    userName = json.getString("userName")
                )
            }
            catch (e: Throwable) {
                // Catching Throwable covers any error, which is logged then rethrown.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }
}
