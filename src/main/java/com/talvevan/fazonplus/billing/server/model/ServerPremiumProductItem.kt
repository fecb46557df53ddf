/*
 * Maps one premium product from a server JSON object, with duration read as a Long and the
 * productId key stored as skuId. Every key is required: a missing or mistyped one is logged with
 * the full object and rethrown.
 */
package com.talvevan.fazonplus.billing.server.model

import android.util.Log
import org.json.JSONObject

data class ServerPremiumProductItem(
    val id: Long,
    val rank: Int,
    val duration: Long,
    val hot: Boolean,
    val discount: Int,
    val skuId: String
) {
    companion object {
        fun of(json: JSONObject) = fromJson(json)

        fun fromJson(json: JSONObject): ServerPremiumProductItem = try {
            ServerPremiumProductItem(
                id = json.getLong("id"),
                rank = json.getInt("rank"),
                discount = json.getInt("discount"),
                duration = json.getLong("duration"),
                hot = json.getBoolean("hot"),
                skuId = json.getString("productId")
            )
        } catch (t: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
            throw t
        }
    }
}
