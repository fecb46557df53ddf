/*
 * Builds a table once, when the class loads, that turns TopInteractor.TopDataStatus ordinals into
 * switch branch numbers 1 to 3.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.top;

import com.talvevan.fazonplus.interactors.top.TopInteractor;

// Maps TopDataStatus ordinals to switch branch numbers.
public final class TopDataStatusMappings {
    /**
     * The table is sized to the enum's constant count, and any constant not listed keeps 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[TopInteractor.TopDataStatus.values().length];

    static {
        $EnumSwitchMapping$0[TopInteractor.TopDataStatus.REFRESHING.ordinal()] = 1;
        $EnumSwitchMapping$0[TopInteractor.TopDataStatus.LOADED.ordinal()] = 2;
        $EnumSwitchMapping$0[TopInteractor.TopDataStatus.NOT_LOADED.ordinal()] = 3;
    }
}
