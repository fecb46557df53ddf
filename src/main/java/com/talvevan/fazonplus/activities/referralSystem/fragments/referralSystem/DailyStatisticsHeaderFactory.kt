/*
 * Builds the header view for the daily statistics section from its title string resource, leaving
 * layout and styling to HeaderViewFactory.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem

import android.view.View

import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens

import unnamed.BoolSupplier
import unnamed.ResourceUtils

internal class DailyStatisticsHeaderFactory(
    private val headerViewFactory: HeaderViewFactory
) : BoolSupplier<View> {

    override fun invoke() = createDailyStatisticsHeader()

    private fun createDailyStatisticsHeader(): View {
        val title = ResourceUtils.getString(R.string.frg_referrals_system_daily_statistics_header_title)
        // Unlike the reward and common statistics headers, this one sets 12dp of bottom padding
        // instead of the default zero.
        return headerViewFactory.createHeaderView(title, ScreenDimens.get12dp())
    }
}
