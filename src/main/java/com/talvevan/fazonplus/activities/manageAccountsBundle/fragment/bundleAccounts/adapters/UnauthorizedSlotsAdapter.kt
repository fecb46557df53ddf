package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.adapters

import com.dorteza.android.common.ViewContext
import com.talvevan.fazonplus.model.bundle.BundleAccount

/**
 * The bundle's accounts that are not signed in on this device: the locked slots of
 * [BundleAccountsAdapter2].
 */
abstract class UnauthorizedSlotsAdapter(viewContext: ViewContext) : BundleAccountsAdapter2(viewContext) {

    fun setAccounts(accounts: List<BundleAccount>) = setItems(accounts)
}
