/*
 * Suspend calls fetch server product state and confirm purchases, yielding a status, raw JSON and
 * a user-facing message.
 */
package com.talvevan.fazonplus.billing.server

import com.talvevan.fazonplus.billing.server.model.ServerProductsPack
import org.json.JSONObject

interface BillingApi {
    suspend fun fetchBillingState(): ServerProductsPack
    suspend fun confirmPurchase2(purchaseToken: String): ConfirmResult

    /**
     * Forwards the receipt JSON unchanged as the purchaseToken argument of confirmPurchase2.
     */
    suspend fun confirmPurchase(receiptJSON: String) = confirmPurchase2(receiptJSON)

    data class ConfirmResult(
        val status: Status,
        val json: JSONObject,
        val userMessage: String,
        val userMessageType: String
    )

    enum class Status { CONFIRMED, ALREADY_CONFIRMED }
}
