package com.talvevan.fazonplus.billing.server.model

data class ServerPremiumProducts(
    val title: String,
    val description: String,
    val items: List<ServerPremiumProductItem>
) {
    /**
     * This empty companion lets extension functions be declared on
     * ServerPremiumProducts.Companion.
     */
    companion object
}
