/*
 * Holds limits and settings read from a server JSON object: minimum and maximum bounds for
 * transfers and for like, view and follower orders, a lifetime in seconds, and the proof type for
 * manual views. The companion of() maps dotted JSON keys onto the constructor, and both the class
 * and its nested enum are Serializable, so the whole object can be passed as one value.
 */
package com.talvevan.fazonplus.model.properties

import android.util.Log
import java.io.Serializable
import java.util.concurrent.TimeUnit
import org.json.JSONObject

data class ServerProperties(
    val transfer_min_amount: Int,
    val transfer_max_amount: Int,
    val likes_order_min_value: Int,
    val likes_order_max_value: Int,
    val views_order_min_value: Int,
    val views_order_max_value: Int,
    val followers_order_min_value: Int,
    val followers_order_max_value: Int,
    val suspect_life_time_seconds: Long,
    val manual_view_proof_type: ManualViewProofType
) : Serializable {

    /**
     * Computed on each read, not stored; for example, 90 seconds gives 90000 milliseconds.
     */
    val suspect_life_time_millis: Long get() = TimeUnit.SECONDS.toMillis(suspect_life_time_seconds)


    /**
     * Тип доказательства для просмотров в ручном режиме
     */
    enum class ManualViewProofType : Serializable { BOOKMARK, LIKE }

    companion object {
        fun of(json: JSONObject): ServerProperties {
            try {
                // Any manual_view_proof_type value other than "bookmark" or "like" falls back to
                // BOOKMARK instead of failing; only a missing key or a wrong type throws.
                return ServerProperties(
                    json.getInt("transfer.min_amount"),
                    json.getInt("transfer.max_amount"),
                    json.getInt("like_orders.min_size"),
                    json.getInt("like_orders.max_size"),
                    json.getInt("view_orders.min_size"),
                    json.getInt("view_orders.max_size"),
                    json.getInt("followers.min_size"),
                    json.getInt("followers.max_size"),
                    json.getLong("suspect_life_time_seconds"),
                    when (json.getString("manual_view_proof_type")) {
                        "bookmark" -> ManualViewProofType.BOOKMARK
                        "like" -> ManualViewProofType.LIKE
                        else -> ManualViewProofType.BOOKMARK
                    }
                )
            }
            catch (t: Throwable) {
                // Logs the full JSON and rethrows, so a missing key or a wrong type still reaches
                // the caller.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }
    }
}
