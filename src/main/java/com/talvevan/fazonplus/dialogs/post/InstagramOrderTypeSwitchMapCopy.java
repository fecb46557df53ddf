/*
 * Holds the same pair of tables as InstagramOrderTypeSwitchMap, built at class load from OrderType
 * ordinals. With LIKES at ordinal 0 and VIEWS at ordinal 1, each array ends as {1, 2}. Any other
 * constant keeps the default 0.
 */
package com.talvevan.fazonplus.dialogs.post;

// Switch tables mapping OrderType ordinals to case indices.
public final class InstagramOrderTypeSwitchMapCopy {
    public static final int[] $EnumSwitchMapping$0 = new int[MvpInstagramPostView.OrderType.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[MvpInstagramPostView.OrderType.LIKES.ordinal()] = 1;
        $EnumSwitchMapping$0[MvpInstagramPostView.OrderType.VIEWS.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[MvpInstagramPostView.OrderType.values().length];
        $EnumSwitchMapping$1[MvpInstagramPostView.OrderType.LIKES.ordinal()] = 1;
        $EnumSwitchMapping$1[MvpInstagramPostView.OrderType.VIEWS.ordinal()] = 2;
    }
}
