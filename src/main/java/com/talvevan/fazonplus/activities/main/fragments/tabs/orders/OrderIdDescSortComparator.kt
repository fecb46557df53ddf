/*
 * Sorts ViewsOrder by id from highest to lowest: comparing id 2 with id 5 gives a positive result,
 * which places 5 first.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.orders

import com.talvevan.fazonplus.model.orders.ViewsOrder
import java.util.Comparator

class OrderIdDescSortComparator : Comparator<ViewsOrder> {

    override fun compare(o1: ViewsOrder, o2: ViewsOrder): Int {
        return compareValues(o2.id, o1.id)
    }

}
