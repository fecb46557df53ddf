/*
 * Exception holding a billing response code; a null message is passed on as empty.
 */
package com.talvevan.fazonplus.billing.exceptions

class UnsupportedBillingResponseException(
    val responseCode: Int,
    message: String? = null
) : Exception(message ?: "") {

    override fun toString(): String =
        "UnsupportedBillingResponseException(responseCode=$responseCode, message=$message)"
}
