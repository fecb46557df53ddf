package com.torbelia.smartmenudrawer;

/**
 * Maps {@link Theme} ordinals to switch case indices.
 */
public final class ThemeSwitchMap {
    /**
     * Indexed by ordinal. LIGHT maps to 1, DARK to 2, and any other theme to 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[Theme.values().length];

    static {
        $EnumSwitchMapping$0[Theme.LIGHT.ordinal()] = 1;
        $EnumSwitchMapping$0[Theme.DARK.ordinal()] = 2;
    }
}
