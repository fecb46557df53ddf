/*
 * Turns a BillingManager.BillingStatus constant into a case number from 1 to 8 by indexing this
 * table with its ordinal; the static initializer fills it once, on first use of the class.
 */
package com.talvevan.fazonplus.activities.products.fragments.base;

import com.talvevan.fazonplus.billing.BillingManager;

// Ordinal-to-case lookup table for switches over BillingStatus
public final class BillingStatusMapping {

    /**
     * Sized from values().length, so every ordinal is a valid index; any slot not assigned below
     * stays 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[BillingManager.BillingStatus.values().length];

    static {
        $EnumSwitchMapping$0[BillingManager.BillingStatus.OK.ordinal()] = 1;
        $EnumSwitchMapping$0[BillingManager.BillingStatus.FEATURE_NOT_SUPPORTED.ordinal()] = 2;
        $EnumSwitchMapping$0[BillingManager.BillingStatus.BILLING_UNAVAILABLE.ordinal()] = 3;
        $EnumSwitchMapping$0[BillingManager.BillingStatus.SERVICE_UNAVAILABLE.ordinal()] = 4;
        $EnumSwitchMapping$0[BillingManager.BillingStatus.ERROR.ordinal()] = 5;
        $EnumSwitchMapping$0[BillingManager.BillingStatus.OTHER.ordinal()] = 6;
        $EnumSwitchMapping$0[BillingManager.BillingStatus.CONNECTING.ordinal()] = 7;
        $EnumSwitchMapping$0[BillingManager.BillingStatus.NONE.ordinal()] = 8;
    }

}
