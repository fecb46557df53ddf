package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.adapters

import com.dorteza.android.common.ViewContext
import com.talvevan.fazonplus.R
import unnamed.ResourceUtils
import unnamed.SpanBuilder

/**
 * The slot bought for crystals: its title carries the price, "[amount]" in the title text.
 */
abstract class CrystalSlotAdapter(viewContext: ViewContext) : PurchasableSlotSection(viewContext) {

    fun setValue(priceInCrystals: Int) {
        setTitle(SpanBuilder.spanBuilder(ResourceUtils.getString(R.string.frg_bundle_accounts_slot_crystals_title))
                .replaceTag("[amount]", priceInCrystals.toString())
                .builder)
    }
}
