/*
 * Gives a switch over CheckSuspectsInteractor.Operation an int case number per constant, looked up
 * by ordinal(). The array is sized to values(), so every constant has a slot, and unlisted ones
 * stay 0.
 */
package com.talvevan.fazonplus.fragments.suspects;

import com.talvevan.fazonplus.interactors.suspects.CheckSuspectsInteractor;

/**
 * Switch table for {@link CheckSuspectsInteractor.Operation}
 */
public final class CheckSuspectsOperationMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[CheckSuspectsInteractor.Operation.values().length];

    static {
        $EnumSwitchMapping$0[CheckSuspectsInteractor.Operation.CHECKING.ordinal()] = 1;
        $EnumSwitchMapping$0[CheckSuspectsInteractor.Operation.SYNCHRONIZATION.ordinal()] = 2;
        $EnumSwitchMapping$0[CheckSuspectsInteractor.Operation.NONE.ordinal()] = 3;
    }
}
