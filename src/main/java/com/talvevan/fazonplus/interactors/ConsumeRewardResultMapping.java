/*
 * Holds a lookup indexed by ConsumeRewardResult ordinal: OK holds 1 and NO_REWARD holds 2. An
 * ordinal not set here keeps the array default of 0.
 */
package com.talvevan.fazonplus.interactors;

public final class ConsumeRewardResultMapping {

    // Maps ConsumeRewardResult ordinals to switch case indices.
    public static final int[] $EnumSwitchMapping$0 = new int[ConsumeRewardsForReferralsInteractorImpl.ConsumeRewardResult.values().length];

    static {
        $EnumSwitchMapping$0[ConsumeRewardsForReferralsInteractorImpl.ConsumeRewardResult.OK.ordinal()] = 1;
        $EnumSwitchMapping$0[ConsumeRewardsForReferralsInteractorImpl.ConsumeRewardResult.NO_REWARD.ordinal()] = 2;
    }
}
