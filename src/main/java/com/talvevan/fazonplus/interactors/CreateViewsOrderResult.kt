/*
 * Outcome of creating a views order: the original request, the user's updated points and the first
 * order the server created.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.orders.ViewsOrder
import com.talvevan.fazonplus.model.user.UserPoints

data class CreateViewsOrderResult(val request: CreateViewsOrderRequest,
                                  val userPoints: UserPoints,
                                  val order: ViewsOrder)
