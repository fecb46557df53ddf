/*
 * A GridLayoutManager with no overrides, so it lays out items exactly as its parent does.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.orders

import android.content.Context
import android.support.v7.widget.GridLayoutManager

internal class CustomLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
}
