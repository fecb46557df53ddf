/*
 * Exposes ReferralCodePlugin.copy as a no-argument action that ReferralCodeSection can invoke.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem

import unnamed.BoolSupplier

internal class CopyAction(
    private val plugin: ReferralCodePlugin
) : BoolSupplier<Unit> {

    override fun invoke() = copy()

    private fun copy() {
        plugin.copy()
    }
}
