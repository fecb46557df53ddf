/*
 * Keeps follow orders split into incomplete, complete and refunded lists, built from one JSON
 * object by of. The pack is never changed in place: add and delete return a new copy, and each
 * picks its list from the order's completed flag.
 */
package com.talvevan.fazonplus.model.orders

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import unnamed.mapJsonArray

data class FollowersOrdersPack(
    val incomplete: List<FollowOrder>,
    val complete: List<FollowOrder>,
    val refunded: List<RefundedFollowOrder>
) : Serializable {

    /**
     * Добавляет [order] сначала в список, а потом сортирует
     */
    fun add(order: FollowOrder) = if (order.completed) {
        copy(
            complete = complete
                .toMutableList()
                .apply {
                    add(order)
                    // Sorted by descending id, so adding id 5 to [7, 3] gives [7, 5, 3]; an id
                    // already present is added a second time.
                    if (this.size > 1) this.sortByDescending { it.id }
                }
        )
    } else {
        copy(
            incomplete = incomplete
                .toMutableList()
                .apply {
                    add(order)
                    if (this.size > 1) this.sortByDescending { it.id }
                }
        )
    }

    /**
     * Удаляет запись
     */
    fun delete(order: FollowOrder) = if (order.completed) {
        // Matches by id rather than equality and removes only the first hit; when no id matches,
        // the same pack is returned.
        val ind = complete.indexOfFirst { it.id == order.id }
        if (ind >= 0) copy(complete = complete.toMutableList().apply { removeAt(ind) }) else this
    } else {
        val ind = incomplete.indexOfFirst { it.id == order.id }
        if (ind >= 0) copy(incomplete = incomplete.toMutableList().apply { removeAt(ind) }) else this
    }

    companion object {

        val EMPTY = FollowersOrdersPack(emptyList(), emptyList(), emptyList())

        @Throws(JSONException::class)
        fun of(json: JSONObject): FollowersOrdersPack {
            return try {
                val orders = json.getJSONArray("orders").mapJsonArray(FollowOrder.Companion::of)
                val refunded = json.getJSONArray("refundedOrders").mapJsonArray(RefundedFollowOrder.Companion::of)
                // One orders array is split by completed, keeping the JSON order with no sort.
                FollowersOrdersPack(orders.filter { !it.completed }, orders.filter { it.completed }, refunded)
            } catch (it: Throwable) { Log.e("mapJson():", "Не удалось спарсить JSON: $json", it); throw it }
        }
    }
}
