/*
 * Carries the views order that a cancel request targets.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.orders.ViewsOrder

data class CancelViewsOrderRequest(val order: ViewsOrder)
