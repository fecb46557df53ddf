/*
 * Orders ViewsOrder by descending id: for ids 3 and 8, compare returns a positive value, so 8
 * sorts first.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.orders

import com.talvevan.fazonplus.model.orders.ViewsOrder
import java.util.Comparator

class OrderIdDescComparator : Comparator<ViewsOrder> {

    override fun compare(o1: ViewsOrder, o2: ViewsOrder): Int {
        return compareValues(o2.id, o1.id)
    }

}
