/*
 * Request to delete a likes order. Construction throws IllegalArgumentException unless the order
 * is already completed.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.orders.LikesOrder

data class DeleteLikesOrderRequest(val order: LikesOrder) {
    init {
        if (!order.completed) {
            throw IllegalArgumentException("Нельзя удалить невыполненный еще заказ $order!")
        }
    }
}
