/*
 * Pairs a billing response code with the purchase token it concerns.
 */
package com.talvevan.fazonplus.billing

data class ConsumePurchaseResult(
    val responseCode: Int,
    val purchaseToken: String
)
