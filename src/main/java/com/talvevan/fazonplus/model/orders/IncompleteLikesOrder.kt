package com.talvevan.fazonplus.model.orders

import java.io.Serializable

/**
 * Незавершённый ордер лайков
 */
data class IncompleteLikesOrder(
    val id: Long
) : Serializable
