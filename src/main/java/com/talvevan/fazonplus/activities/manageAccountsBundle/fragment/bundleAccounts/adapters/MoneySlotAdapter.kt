package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.adapters

import com.dorteza.android.common.ViewContext
import com.talvevan.fazonplus.R
import unnamed.ResourceUtils

/**
 * The slot bought with money, in the slots shop.
 */
abstract class MoneySlotAdapter(viewContext: ViewContext) : PurchasableSlotSection(viewContext) {

    init {
        setTitle(ResourceUtils.getString(R.string.frg_bundle_accounts_slot_money_title))
    }
}
