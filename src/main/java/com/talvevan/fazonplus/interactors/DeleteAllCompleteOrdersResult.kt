/*
 * Outcome of deleting all complete orders; it carries only the request that triggered it.
 */
package com.talvevan.fazonplus.interactors

data class DeleteAllCompleteOrdersResult(val request: DeleteAllCompleteOrdersRequest)
