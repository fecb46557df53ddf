/*
 * Maps one slots product from a server JSON object, storing the productId key as skuId. Each field
 * is required; on any parse failure the object is logged in full and the error rethrown, so no
 * partial item is created.
 */
package com.talvevan.fazonplus.billing.server.model

import android.util.Log
import org.json.JSONObject

data class ServerSlotsProductItem(
    val id: Long,
    val rank: Int,
    val amount: Int,
    val hot: Boolean,
    val discount: Int,
    val skuId: String
) {
    companion object {
        fun of(json: JSONObject) = fromJson(json)

        fun fromJson(json: JSONObject): ServerSlotsProductItem = try {
            ServerSlotsProductItem(
                id = json.getLong("id"),
                rank = json.getInt("rank"),
                amount = json.getInt("amount"),
                hot = json.getBoolean("hot"),
                discount = json.getInt("discount"),
                skuId = json.getString("productId")
            )
        } catch (t: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
            throw t
        }
    }
}
