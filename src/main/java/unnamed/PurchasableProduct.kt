package unnamed

import com.android.billingclient.api.Purchase

/**
 * Дата-класс, объединяющий данные о продаваемой позиции из Google Play и с сервера.
 *
 * @param sku Данные магазина Google Play.
 * @param serverProduct Данные продуктов с сервера.
 * @param playMarketPurchase **Не null** если к данному продукту прикреплена покупка из Google
 * Play.
 */
data class PurchasableProduct<out ServerProduct>(
  val sku: ProductSku,
  val serverProduct: ServerProduct,
  val playMarketPurchase: Purchase?
)
