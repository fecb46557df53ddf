/*
 * Wraps the view model's consumeReward call as a no-argument action, so RewardSection can trigger
 * it without holding the view model.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem

import com.talvevan.fazonplus.activities.referralSystem.mvvm.ReferralSystemViewModel

import unnamed.BoolSupplier

internal class ConsumeRewardAction(
    private val model: ReferralSystemViewModel
) : BoolSupplier<Unit> {

    override fun invoke() = consumeReward()

    private fun consumeReward() {
        model.consumeReward()
    }
}
