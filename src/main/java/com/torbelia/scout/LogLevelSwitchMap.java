/*
 * Fills a table indexed by LogInfo.Level ordinal with case numbers 1 to 7, so a switch over a
 * level can branch on the table entry instead of on the ordinal.
 */
package com.torbelia.scout;

import com.torbelia.scout.model.LogInfo;

/**
 * Maps {@link LogInfo.Level} ordinals to switch case indices.
 */
public final class LogLevelSwitchMap {
    /**
     * Sized to the enum's constant count; any level not assigned below stays 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[LogInfo.Level.values().length];

    static {
        $EnumSwitchMapping$0[LogInfo.Level.DEBUG.ordinal()] = 1;
        $EnumSwitchMapping$0[LogInfo.Level.ASSERT.ordinal()] = 2;
        $EnumSwitchMapping$0[LogInfo.Level.WARN.ordinal()] = 3;
        $EnumSwitchMapping$0[LogInfo.Level.ERROR.ordinal()] = 4;
        $EnumSwitchMapping$0[LogInfo.Level.INFO.ordinal()] = 5;
        $EnumSwitchMapping$0[LogInfo.Level.VERBOSE.ordinal()] = 6;
        $EnumSwitchMapping$0[LogInfo.Level.NONE.ordinal()] = 7;
    }
}
