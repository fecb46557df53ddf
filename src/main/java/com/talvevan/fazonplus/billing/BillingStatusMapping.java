/*
 * Maps each BillingApi.Status to a switch case number through the status's ordinal.
 */
package com.talvevan.fazonplus.billing;

import com.talvevan.fazonplus.billing.server.BillingApi;

public final class BillingStatusMapping {
    // Switch case index for each BillingApi.Status value
    public static final int[] $EnumSwitchMapping$0 = new int[BillingApi.Status.values().length];

    static {
        // CONFIRMED gets 1 and ALREADY_CONFIRMED gets 2. Every other status keeps the array
        // default of 0, so it matches no numbered case.
        $EnumSwitchMapping$0[BillingApi.Status.CONFIRMED.ordinal()] = 1;
        $EnumSwitchMapping$0[BillingApi.Status.ALREADY_CONFIRMED.ordinal()] = 2;
    }
}
