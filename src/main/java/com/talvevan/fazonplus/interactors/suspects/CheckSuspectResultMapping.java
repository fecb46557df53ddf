/*
 * Builds, once when the class loads, a table that gives each CheckSuspectResult constant a fixed
 * number from 1 to 3, so a switch can branch on these numbers.
 */
package com.talvevan.fazonplus.interactors.suspects;

import com.talvevan.fazonplus.repositories.SuspectsRepository;

// Maps CheckSuspectResult ordinals to switch case indices.
public final class CheckSuspectResultMapping {
    /**
     * The array has one slot per enum constant, and slots that the static block never sets stay 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[SuspectsRepository.CheckSuspectResult.values().length];

    static {
        $EnumSwitchMapping$0[SuspectsRepository.CheckSuspectResult.NOT_FOLLOWING.ordinal()] = 1;
        $EnumSwitchMapping$0[SuspectsRepository.CheckSuspectResult.FOLLOWING.ordinal()] = 2;
        $EnumSwitchMapping$0[SuspectsRepository.CheckSuspectResult.UNKNOWN.ordinal()] = 3;
    }
}
