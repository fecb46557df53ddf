/*
 * Builds the reward section's header view on each invoke, loading its title string resource and
 * passing it to HeaderViewFactory with the default zero bottom padding.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem

import android.view.View

import com.talvevan.fazonplus.R

import unnamed.BoolSupplier
import unnamed.ResourceUtils

internal class RewardHeaderFactory(
    private val headerViewFactory: HeaderViewFactory
) : BoolSupplier<View> {

    override fun invoke() = createRewardHeader()

    private fun createRewardHeader(): View {
        val title = ResourceUtils.getString(R.string.frg_referrals_system_reward_header_title)
        return headerViewFactory.createHeaderView(title)
    }
}
