/*
 * Holds one refunded views order as immutable values and parses it from a JSONObject in of(),
 * where a failure on any key is logged together with the full JSON and then rethrown.
 */
package com.talvevan.fazonplus.model.orders

import android.util.Log

import java.io.Serializable

import org.json.JSONObject

data class RefundedViewsOrder(
    val id: Long,
    val cancellationFee: Int,
    val code: String,
    val userName: String,
    val creatorId: Long,
    val displayURL: String,
    val gotViews: Int,
    val orderedViews: Int,
    val returnedCrystals: Int,
    val addedAt: Long
) : Serializable {

    companion object {
        fun of(json: JSONObject): RefundedViewsOrder {
            return try {
                // Keys match property names exactly; each getter throws JSONException for an
                // absent key or a value that cannot be converted, so all ten fields are required.
                RefundedViewsOrder(
                    id = json.getLong("id"),
                    cancellationFee = json.getInt("cancellationFee"),
                    code = json.getString("code"),
                    userName = json.getString("userName"),
                    creatorId = json.getLong("creatorId"),
                    displayURL = json.getString("displayURL"),
                    gotViews = json.getInt("gotViews"),
                    orderedViews = json.getInt("orderedViews"),
                    returnedCrystals = json.getInt("returnedCrystals"),
                    addedAt = json.getLong("addedAt")
                )
            }
                catch (e: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }
}
