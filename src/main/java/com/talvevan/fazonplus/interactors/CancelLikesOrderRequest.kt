/*
 * Carries the likes order that a cancel request targets.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.orders.LikesOrder

data class CancelLikesOrderRequest(val order: LikesOrder)
