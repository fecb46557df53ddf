/*
 * Gives a switch over CheckingSuspectsOperation an int case number per constant via ordinal();
 * NONE comes first here although it is declared last in the enum.
 */
package com.talvevan.fazonplus.fragments.suspects;

/**
 * Switch table for {@link CheckingSuspectsOperation}
 */
public final class CheckingSuspectsOperationMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[CheckingSuspectsOperation.values().length];

    static {
        $EnumSwitchMapping$0[CheckingSuspectsOperation.NONE.ordinal()] = 1;
        $EnumSwitchMapping$0[CheckingSuspectsOperation.PREPARING.ordinal()] = 2;
        $EnumSwitchMapping$0[CheckingSuspectsOperation.CHECKING.ordinal()] = 3;
    }
}
