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

    /** The features the premium products give, as the server's {"items": [...]}. */
    var json: String = "{\"items\":[]}"
}
