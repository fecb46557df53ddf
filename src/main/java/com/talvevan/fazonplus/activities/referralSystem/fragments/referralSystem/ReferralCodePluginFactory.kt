/*
 * Creates a ReferralCodePlugin from the fragment's activity and the referral code in the
 * component's settings. It keeps the fragment reachable so the plugin can post its messages.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem

import android.support.v4.app.FragmentActivity

import unnamed.BoolSupplier

internal class ReferralCodePluginFactory(val fragment: ReferralSystemFragment) : BoolSupplier<ReferralCodePlugin> {

    override fun invoke() = createReferralCodePlugin()

    fun createReferralCodePlugin(): ReferralCodePlugin {
        // The cast fails if the fragment has no activity, so this must run only while the fragment
        // is attached.
        val activity = fragment.activity as FragmentActivity
        val referralCode = fragment.component.settingsRepository.referralCode
        return ReferralCodePlugin(this, activity, referralCode)
    }
}
