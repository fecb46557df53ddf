package com.talvevan.fazonplus.model.orders

import java.io.Serializable

/**
 * Незавершённый ордер просмотров
 */
data class IncompleteViewsOrder(
    val id: Long
) : Serializable
