/*
 * Presenter for the crystals list, built on BaseMvpGoodsPresenter; when the goods are updated it
 * passes on only the pack's crystal products.
 */
package com.talvevan.fazonplus.activities.products.fragments.crystals

import com.talvevan.fazonplus.activities.products.fragments.base.BaseMvpGoodsPresenter
import com.talvevan.fazonplus.android.ResourceProvider
import com.talvevan.fazonplus.billing.BillingManager
import unnamed.CoroutinesPoolsProvider
import unnamed.ProductsPack

public class MvpCrystalsGoodsPresenter(billingManager: BillingManager,
                               coroutinesPoolsProvider: CoroutinesPoolsProvider,
                               resourcesManager: ResourceProvider)
    : BaseMvpGoodsPresenter<MvpCrystalsGoodsView>(billingManager, coroutinesPoolsProvider, resourcesManager)  {

    override fun showAvailable() {
    }

    override fun getLazyRegistry() {
    }

    override fun onGoodsUpdated(goods: ProductsPack) {
        // viewState forwards the list to the attached view, so it ends in
        // CrystalsGoodsFragment.setItems.
        viewState.setItems(goods.crystalsProducts)
    }
}
