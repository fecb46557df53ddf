/*
 * Forwards each ReferralSystemMeta it is invoked with to the TipSection's setMeta, so the fragment
 * can use it directly as a subscription callback.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem

import com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem.sections.TipSection

import unnamed.ViewAction

internal class BottomHintMetaBinder(private val section: TipSection) : ViewAction<ReferralSystemMeta, Unit> {

    override fun invoke(meta: ReferralSystemMeta) = setMeta(meta)

    private fun setMeta(meta: ReferralSystemMeta) = section.setMeta(meta)
}
