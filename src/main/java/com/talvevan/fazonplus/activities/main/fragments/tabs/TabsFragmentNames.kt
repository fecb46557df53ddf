/*
 * Maps the four tab fragment classes to their fully qualified names, which the companion computes
 * once.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs

import com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard.DashboardFragment
import com.talvevan.fazonplus.activities.main.fragments.tabs.orders.OrdersFragment
import com.talvevan.fazonplus.activities.main.fragments.tabs.posts.PostsFragment
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.TOPFragment

internal abstract class TabsFragmentNames {
    companion object {
        val postsFragmentName = PostsFragment::class.java.name
        val ordersFragmentName = OrdersFragment::class.java.name
        val topFragmentName = TOPFragment::class.java.name
        val dashboardFragmentName = DashboardFragment::class.java.name

        /**
         * Matches by exact class equality, so a subclass of a tab fragment does not match, and any
         * other class throws IllegalStateException with its name. For example,
         * OrdersFragment::class.java returns ordersFragmentName.
         */
        fun getFragmentNameForClass(cls: Class<*>): String {
            when (cls) {
                PostsFragment::class.java -> return postsFragmentName
                OrdersFragment::class.java -> return ordersFragmentName
                DashboardFragment::class.java -> return dashboardFragmentName
                TOPFragment::class.java -> return topFragmentName

                else -> throw IllegalStateException(cls.name)
            }
        }

    }
}
