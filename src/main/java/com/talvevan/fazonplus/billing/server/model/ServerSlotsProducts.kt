package com.talvevan.fazonplus.billing.server.model

/**
 * The skuIds of these items come last in ServerProductsPack.skuIds.
 */
data class ServerSlotsProducts(
    val title: String,
    val description: String,
    val items: List<ServerSlotsProductItem>
) {
    /** The features the slots give, as the server's {"items": [...]}. */
    var json: String = "{\"items\":[]}"
}
