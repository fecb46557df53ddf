/*
 * Ties a followers cancel result back to its originating request.
 */
package com.talvevan.fazonplus.interactors

data class CancelFollowersOrderResult(val request: CancelFollowersOrderRequest)
