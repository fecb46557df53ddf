/*
 * Holds two identical ordinal-indexed tables that map ToggleSection.State SHOW to 1 and HIDE to 2,
 * one table per switch.
 */
package com.talvevan.fazonplus.activities.products.fragments.base.sections;

// Ordinal-to-case lookup tables for switches over ToggleSection.State
public final class ToggleSectionStateMapping {

    public static final int[] $EnumSwitchMapping$0 = new int[ToggleSection.State.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[ToggleSection.State.SHOW.ordinal()] = 1;
        $EnumSwitchMapping$0[ToggleSection.State.HIDE.ordinal()] = 2;
        // The second table is a blank final, so this assignment in the static block is its single
        // required initialization.
        $EnumSwitchMapping$1 = new int[ToggleSection.State.values().length];
        $EnumSwitchMapping$1[ToggleSection.State.SHOW.ordinal()] = 1;
        $EnumSwitchMapping$1[ToggleSection.State.HIDE.ordinal()] = 2;
    }

}
