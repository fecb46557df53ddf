/*
 * Request to delete a views order. Construction throws IllegalArgumentException unless the order
 * is already completed.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.orders.ViewsOrder

data class DeleteViewsOrderRequest(val order: ViewsOrder) {
    init {
        if (!order.completed) {
            throw IllegalArgumentException("Нельзя удалить невыполненный еще заказ $order!")
        }
    }
}
