/*
 * Carries the followers order that a cancel request targets.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.orders.FollowOrder

data class CancelFollowersOrderRequest(val order: FollowOrder)
