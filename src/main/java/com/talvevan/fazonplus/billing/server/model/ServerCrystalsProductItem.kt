/*
 * Maps one crystals product from a server JSON object into an immutable value, reading each field
 * by key and storing the productId key as skuId. Every key is required: a missing or mistyped one
 * is logged with the whole object and the error rethrown.
 */
package com.talvevan.fazonplus.billing.server.model

import android.util.Log
import org.json.JSONObject

data class ServerCrystalsProductItem(
    val id: Long,
    val amount: Int,
    val rank: Int,
    val discount: Int,
    val hot: Boolean,
    val skuId: String,
    val description: String,
    val title: String
) {
    val isHot get() = hot

    companion object {
        fun of(json: JSONObject) = fromJson(json)

        fun fromJson(json: JSONObject): ServerCrystalsProductItem = try {
            ServerCrystalsProductItem(
                id = json.getLong("id"),
                rank = json.getInt("rank"),
                amount = json.getInt("amount"),
                title = json.getString("title"),
                description = json.getString("description"),
                discount = json.getInt("discount"),
                hot = json.getBoolean("hot"),
                skuId = json.getString("productId")
            )
        } catch (t: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
            // Rethrowing sends the failure to the caller instead of yielding a partial item.
            throw t
        }
    }
}
