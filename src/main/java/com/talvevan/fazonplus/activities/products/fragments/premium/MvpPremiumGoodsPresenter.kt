/*
 * Shows premium packs and premium features. It watches the user's access level and pushes a
 * PremiumStatus with the days left. It maps a ProductsPack into PackItems and visible and hidden
 * feature lists for the view. It turns a chosen PackItem back into the matching billing product
 * for purchase or consumption. onFirstViewAttach starts the access-level observation, setGoods
 * takes goods data, and purchasePack and claimPack look the product up by server id in
 * billingManager's current goods.
 */
package com.talvevan.fazonplus.activities.products.fragments.premium

import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.activities.products.fragments.base.BaseMvpGoodsPresenter
import com.talvevan.fazonplus.activities.products.fragments.base.sections.FeatureItem
import com.talvevan.fazonplus.activities.products.fragments.base.sections.PackItem
import com.talvevan.fazonplus.android.ResourceProvider
import com.talvevan.fazonplus.billing.BillingManager
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.user.UserAccessLevelProperties
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.experimental.CoroutineContext
import unnamed.CoroutinesPoolsProvider
import unnamed.PremiumStatus
import unnamed.ProductsPack

class MvpPremiumGoodsPresenter(
        billingManager: BillingManager,
        private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
        resourcesManager: ResourceProvider,
        private val userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
        private val account: AccountInfo) : BaseMvpGoodsPresenter<MvpPremiumGoodsView>(billingManager,
                                                                                       coroutinesPoolsProvider,
                                                                                       resourcesManager) {
   /**
    * Suffix strings for the day count, picked in setGoods by index.
    */
   private val daysPostfix: Array<String> = resourcesManager.getStringArray(R.array.days_postfix)

   @get:JvmName("uiContext")
   val uiContext: CoroutineContext
      get() = coroutinesPoolsProvider.uiDispatcher
   @get:JvmName("backgroundContext")
   val backgroundContext: CoroutineContext
      get() = coroutinesPoolsProvider.backgroundDispatcher

   override fun showAvailable() {

   }

   override fun getLazyRegistry() {
      //nothing there
   }

   override fun onFirstViewAttach() {
      super.onFirstViewAttach()

      // A null emission changes nothing. An expired state reports non-premium with zero days,
      // while a live one reports the remaining whole days.
      observe(userAccessLevelPropertiesRepository.asLiveData()) { data: UserAccessLevelProperties? ->
         if (data != null) {
            if (!data.accessLevelState.expired) {
               // a started day counts as a whole one
               val daysLeft: Long = TimeUnit.SECONDS.toDays(data.accessLevelState.secondsToExpire.toLong()).let {
                  // With secondsToExpire 90000, toDays gives 1, and 86400 < 90000 makes it 2. With
                  // exactly 86400, it stays 1.
                  if (TimeUnit.DAYS.toSeconds(it) < data.accessLevelState.secondsToExpire) {
                     it + 1
                  }
                  else {
                     it
                  }
               }

               // daysLeft is narrowed from Long to Int for PremiumStatus.
               viewState.setPremiumStatus(PremiumStatus(true, daysLeft.toInt(), account.shortLink, account.avatarURL, account.serverId))
            }
            else {
               viewState.setPremiumStatus(PremiumStatus(false, 0, account.shortLink, account.avatarURL, account.serverId))

            }
         }
      }
   }

   override fun setGoods(goods: ProductsPack) {
      viewState.setItems(goods.premiumProducts.map {
         // Duration is in milliseconds and truncated to whole days.
         val days = TimeUnit.MILLISECONDS.toDays(it.serverProduct.duration)
         // The suffix index is days minus one, wrapped by the array size. For an array of size 3,
         // 5 days gives index 4 % 3 = 1. The last flag is true when a Play Market purchase exists
         // for the product.
         PackItem(it.serverProduct.rank, it.serverProduct.id, it.sku.price, it.serverProduct.hot,
                  "$days", daysPostfix[(days.toInt() - 1) % daysPostfix.size], it.playMarketPurchase != null, it.serverProduct.discount)
      })

      // Both feature lists are built in coroutines on the UI context and awaited, so the view
      // receives them together in one setFeatures call.
      launch(uiContext) {
         val features = goods.premiumFeatures
         val visibleFeatures = async(uiContext) {
            // filter keeps the source order, so ranks are passed through unsorted.
            features.filter { it.visible }.map {
               FeatureItem(it.title, it.description, it.iconURL, it.visible, it.rank, it.id)
            }
         }

         val invisibleFeatures = async(uiContext) {
            features.filter { it.visible.not() }.map {
               FeatureItem(it.title, it.description, it.iconURL, it.visible, it.rank, it.id)
            }
         }

         viewState.setFeatures(visibleFeatures.await(), invisibleFeatures.await())
      }
   }

   /**
    * Public alias that forwards straight to purchase.
    */
   fun purchasePack(item: PackItem) = purchase(item)

   /**
    * Public alias that forwards straight to consume.
    */
   fun claimPack(item: PackItem) = consume(item)

   @Suppress("MemberVisibilityCanBePrivate")
   fun purchase(item: PackItem) {
      // first throws NoSuchElementException when no current premium product has the item's id.
      purchaseGoods(billingManager
                          .goodsState
                          .currentGoods
                          .premiumProducts
                          .first { it.serverProduct.id == item.id })
   }

   @Suppress("MemberVisibilityCanBePrivate")
   fun consume(item: PackItem) {
      // Same lookup as purchase, but the matched product is handed to consumeGoods.
      consumeGoods(billingManager
                         .goodsState
                         .currentGoods
                         .premiumProducts
                         .first { it.serverProduct.id == item.id })
   }

}
