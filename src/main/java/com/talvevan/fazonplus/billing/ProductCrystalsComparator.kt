/*
 * Sorts purchasable crystals products by their server item's rank, lowest first, as
 * buildProductsPack does for the crystals list.
 */
package com.talvevan.fazonplus.billing

import com.talvevan.fazonplus.billing.server.model.ServerCrystalsProductItem
import unnamed.PurchasableProduct

class ProductCrystalsComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        // Equal ranks return 0, and sortedWith is stable, so they keep their input order.
        return ((p0 as PurchasableProduct<*>).serverProduct as ServerCrystalsProductItem).rank
                .compareTo(((p1 as PurchasableProduct<*>).serverProduct as ServerCrystalsProductItem).rank)
    }
}
