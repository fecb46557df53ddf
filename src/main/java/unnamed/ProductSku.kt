/*
 * Copies a Play Billing SkuDetails into a plain data class: price stays the formatted text, while
 * priceAmountMicro is the amount times 1,000,000, e.g. 1990000 for 1.99.
 */
package unnamed

import com.android.billingclient.api.SkuDetails

/**
 * Дата-класс с информацией о продукте из магазина.
 */
data class ProductSku(
  val id: String,
  val price: String,
  val priceCurrencyCode: String,
  val priceAmountMicro: Long
) {
  companion object {
    fun fromSkuDetails(details: SkuDetails): ProductSku {
      return ProductSku(
        id = details.sku,
        price = details.price,
        priceCurrencyCode = details.priceCurrencyCode,
        priceAmountMicro = details.priceAmountMicros
      )
    }
  }
}
