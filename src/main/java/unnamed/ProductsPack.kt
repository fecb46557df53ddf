/*
 * Holds the purchasable crystals, premium and slots products with the premium and slots feature
 * lists, and hands back updated copies instead of mutating itself. attachPurchases links each
 * product to its matching Play purchase by SKU id, clearPurchase detaches the purchase from one
 * product, and EMPTY serves as a pack with no data. Both operations carry the feature lists over
 * untouched.
 */
package unnamed

import com.android.billingclient.api.Purchase
import com.talvevan.fazonplus.billing.server.model.ServerCrystalsProductItem
import com.talvevan.fazonplus.billing.server.model.ServerPremiumProductItem
import com.talvevan.fazonplus.billing.server.model.ServerSlotsProductItem

/**
 * Пак с данными о возможных покупках.
 */
data class ProductsPack(
  val crystalsProducts: List<PurchasableProduct<ServerCrystalsProductItem>>,
  val premiumProducts: List<PurchasableProduct<ServerPremiumProductItem>>,
  val premiumFeatures: List<ProductFeature>,
  val slotsProducts: List<PurchasableProduct<ServerSlotsProductItem>>,
  val slotsFeatures: List<ProductFeature>
) {
  /**
   * A null or empty purchases list clears every attached purchase, since firstOrNull then yields
   * null for each product. Products whose purchase is unchanged stay the same instance; only
   * changed ones are copied.
   */
  fun attachPurchases(purchases: List<Purchase>?): ProductsPack {
    val updatedCrystalsProducts = crystalsProducts.map { purchasableProduct ->
      val purchase = purchases?.firstOrNull { it.sku == purchasableProduct.sku.id }
      if (purchase != purchasableProduct.playMarketPurchase)
        return@map purchasableProduct.copy(playMarketPurchase = purchase)
      else
        purchasableProduct
    }
    val updatedPremiumProducts = premiumProducts.map { purchasableProduct ->
      val purchase = purchases?.firstOrNull { it.sku == purchasableProduct.sku.id }
      if (purchase != purchasableProduct.playMarketPurchase)
        return@map purchasableProduct.copy(playMarketPurchase = purchase)
      else
        purchasableProduct
    }
    val updatedSlotsProducts = slotsProducts.map { purchasableProduct ->
      val purchase = purchases?.firstOrNull { it.sku == purchasableProduct.sku.id }
      if (purchase != purchasableProduct.playMarketPurchase)
        return@map purchasableProduct.copy(playMarketPurchase = purchase)
      else
        purchasableProduct
    }
    return copy(
      crystalsProducts = updatedCrystalsProducts,
      premiumProducts = updatedPremiumProducts,
      slotsProducts = updatedSlotsProducts
    )
  }

  /**
   * Убрать покупку из пака.
   */
  fun clearPurchase(product: PurchasableProduct<*>): ProductsPack {
    val serverProduct = product.serverProduct
    // Dispatches on the runtime type of the server product to pick which list to edit; any other
    // type throws NotImplementedError.
    when (serverProduct) {
      is ServerPremiumProductItem -> {
        val updatedProducts = premiumProducts.toMutableList()
        // Matches by server product id rather than SKU; when nothing matches, index is -1 and the
        // pack comes back with an equal copy of the list.
        val index = updatedProducts.indexOfFirst { it.serverProduct.id == serverProduct.id }
        if (index >= 0)
          updatedProducts[index] = updatedProducts[index].copy(playMarketPurchase = null)

        return copy(premiumProducts = updatedProducts)
      }
      is ServerCrystalsProductItem -> {
        val updatedProducts = crystalsProducts.toMutableList()
        val index = updatedProducts.indexOfFirst { it.serverProduct.id == serverProduct.id }
        if (index >= 0)
          updatedProducts[index] = updatedProducts[index].copy(playMarketPurchase = null)

        return copy(crystalsProducts = updatedProducts)
      }
      is ServerSlotsProductItem -> {
        val updatedProducts = slotsProducts.toMutableList()
        val index = updatedProducts.indexOfFirst { it.serverProduct.id == serverProduct.id }
        if (index >= 0)
          updatedProducts[index] = updatedProducts[index].copy(playMarketPurchase = null)

        return copy(slotsProducts = updatedProducts)
      }
      else -> throw NotImplementedError("$product")
    }
  }

  companion object {
    val EMPTY = ProductsPack(listOf(), listOf(), listOf(), listOf(), listOf())
  }
}
