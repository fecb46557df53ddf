/*
 * Runs the given lambda on each swipe-to-refresh and discards its result.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.orders

import android.support.v4.widget.SwipeRefreshLayout

internal class InvokeActionRefreshListener(private val action: () -> Any) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        action()
    }
}
