/*
 * Bundles the original request with the updated user points and the first created likes order.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.orders.LikesOrder
import com.talvevan.fazonplus.model.user.UserPoints

data class CreateLikesOrderResult(val request: CreateLikesOrderRequest,
                                  val userPoints: UserPoints,
                                  val order: LikesOrder)
