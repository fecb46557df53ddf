/*
 * Exposes ReferralCodePlugin.share as a no-argument action for ReferralCodeSection's share
 * control.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem

import unnamed.BoolSupplier

internal class ShareAction(
    private val plugin: ReferralCodePlugin
) : BoolSupplier<Unit> {

    override fun invoke() = share()

    private fun share() {
        plugin.share()
    }
}
