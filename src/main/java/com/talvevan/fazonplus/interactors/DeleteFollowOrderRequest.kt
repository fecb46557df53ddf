/*
 * Request to delete a follow order. Construction throws IllegalArgumentException unless the order
 * is already completed.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.orders.FollowOrder

data class DeleteFollowOrderRequest(val order: FollowOrder) {
    init {
        if (!order.completed) {
            throw IllegalArgumentException("Нельзя удалить невыполненный еще заказ $order!")
        }
    }
}
