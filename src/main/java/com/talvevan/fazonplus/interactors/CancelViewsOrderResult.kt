/*
 * Ties a views cancel result back to its originating request.
 */
package com.talvevan.fazonplus.interactors

data class CancelViewsOrderResult(val request: CancelViewsOrderRequest)
