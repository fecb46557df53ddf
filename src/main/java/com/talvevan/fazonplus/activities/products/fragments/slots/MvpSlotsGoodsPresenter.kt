/*
 * Drives the slots goods screen: it turns a products pack into pack items and feature rows, and
 * reports the account bundle's slot capacity to the view. setGoods sends items to the view right
 * away. Features are split into visible and hidden lists on the background dispatcher, then
 * delivered together from the UI dispatcher. Slot status observing starts on first view attach and
 * reports only non-null repository values. Buy and get clicks find the product again by id in the
 * billing manager's slots registry, then pass it to the base purchase or consume logic.
 */
package com.talvevan.fazonplus.activities.products.fragments.slots

import com.arellomobile.mvp.InjectViewState
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.activities.products.fragments.base.BaseMvpGoodsPresenter
import com.talvevan.fazonplus.activities.products.fragments.base.sections.FeatureItem
import com.talvevan.fazonplus.activities.products.fragments.base.sections.PackItem
import com.talvevan.fazonplus.android.ResourceProvider
import com.talvevan.fazonplus.billing.BillingManager
import com.talvevan.fazonplus.repositories.AccountsBundleRepository

import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch

import unnamed.CoroutinesPoolsProvider
import unnamed.ProductsPack
import unnamed.SlotsStatus

@InjectViewState
class MvpSlotsGoodsPresenter(
    billingManager: BillingManager,
    private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
    resourcesManager: ResourceProvider,
    private val bundleStateRepository: AccountsBundleRepository
) : BaseMvpGoodsPresenter<MvpSlotsGoodsView>(billingManager, coroutinesPoolsProvider, resourcesManager) {

    override fun getUiContext() = coroutinesPoolsProvider.uiDispatcher

    override fun getBackgroundContext() = coroutinesPoolsProvider.backgroundDispatcher

    override fun showAvailable() {}

    override fun showUnavailable() {}

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        observe(bundleStateRepository.asLiveData()) {
            // A missing bundle or a missing count counts as zero, so maxSlots 5 with slots 2 gives
            // SlotsStatus(5, 3), and no bundle gives SlotsStatus(0, 0).
            if (it != null) {
                viewState.setSlotsStatus(
                    SlotsStatus(
                        it.bundle?.maxSlots ?: 0,
                        (it.bundle?.maxSlots ?: 0) - (it.bundle?.slots ?: 0))
                )
            }
        }
    }

    override fun setGoods(goods: ProductsPack) {
        val ss = resourcesManager.getStringArray(R.array.pieces_postfix)
        val items = goods.slotsProducts.map { product ->
            val serverProduct = product.serverProduct
            // The postfix repeats through the array by amount: with 3 postfixes, amount 1 uses
            // index 0, amount 3 uses index 2, and amount 4 goes back to index 0.
            val pieces = ss[(product.serverProduct.amount - 1) % (ss.size)]
            PackItem(
                serverProduct.rank,
                serverProduct.id,
                product.sku.price,
                serverProduct.hot,
                serverProduct.amount.toString(),
                pieces,
                product.playMarketPurchase != null,
                serverProduct.discount
            )
        }
        viewState.setItems(items)
        launch(getUiContext()) {
            val features = goods.slotsFeatures
            val visibleFeatures = async(getBackgroundContext()) {
                features.filter { item -> item.visible }
                    .map { item -> FeatureItem(item.title, item.description, item.iconURL, item.visible, item.rank, item.id) }
            }
            val invisibleFeatures = async(getBackgroundContext()) {
                features.filter { item -> !item.visible }
                    .map { item -> FeatureItem(item.title, item.description, item.iconURL, item.visible, item.rank, item.id) }
            }
            // Both lists are built at once in the background, and the view gets them in a single
            // call only after both are ready.
            viewState.setFeatures(visibleFeatures.await(), invisibleFeatures.await())
        }
    }

    fun onBuyClick(item: PackItem) = purchase(item)

    fun onGetClick(item: PackItem) = consume(item)

    fun purchase(item: PackItem) {
        // first throws NoSuchElementException when no registry product has the item's id.
        purchaseGoods(billingManager.lazyGoodsRegistryProvider.slotsGoodsRegistry.slotsProducts.first { it.serverProduct.id == item.id })
    }

    fun consume(item: PackItem) {
        consumeGoods(billingManager.lazyGoodsRegistryProvider.slotsGoodsRegistry.slotsProducts.first { it.serverProduct.id == item.id })
    }

}
