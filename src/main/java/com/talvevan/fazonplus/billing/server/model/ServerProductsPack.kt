/*
 * Bundles the three server product groups.
 */
package com.talvevan.fazonplus.billing.server.model

data class ServerProductsPack(
    val premiumProducts: ServerPremiumProducts,
    val crystalsProducts: ServerCrystalsProducts,
    val slotsProducts: ServerSlotsProducts
) {
    /**
     * Built once on first read, in order crystals, then premium, then slots; duplicates are kept.
     */
    val skuIds: List<String> by lazy {
        crystalsProducts.items.map { it.skuId } +
            premiumProducts.items.map { it.skuId } +
            slotsProducts.items.map { it.skuId }
    }
}
