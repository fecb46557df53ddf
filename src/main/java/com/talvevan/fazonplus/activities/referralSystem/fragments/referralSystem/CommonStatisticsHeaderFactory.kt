/*
 * Builds the header view placed above the common statistics section by loading its title string
 * resource and passing it to HeaderViewFactory on each invoke.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem

import android.view.View

import com.talvevan.fazonplus.R

import unnamed.BoolSupplier
import unnamed.ResourceUtils

internal class CommonStatisticsHeaderFactory(
    private val headerViewFactory: HeaderViewFactory
) : BoolSupplier<View> {

    override fun invoke() = createCommonStatisticsHeader()

    private fun createCommonStatisticsHeader(): View {
        val title = ResourceUtils.getString(R.string.frg_referrals_system_common_statistics_header_title)
        // No bottom padding is given, so the default of zero applies.
        return headerViewFactory.createHeaderView(title)
    }
}
