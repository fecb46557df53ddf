/*
 * Adapts the given BoolSupplier to SwipeRefreshLayout's refresh listener, invoking it every time
 * the user pulls to refresh.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard

import android.support.v4.widget.SwipeRefreshLayout
import unnamed.BoolSupplier

internal class SwipeRefreshCallback(private val action: BoolSupplier<*>) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        action()
    }
}
