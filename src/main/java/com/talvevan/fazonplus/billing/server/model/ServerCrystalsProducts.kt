/*
 * Holds the parsed crystals items as one list, order kept.
 */
package com.talvevan.fazonplus.billing.server.model

data class ServerCrystalsProducts(
    val items: List<ServerCrystalsProductItem>
)
