/*
 * Builds two identical arrays at class load, each turning an OrderType ordinal into a case number
 * for its own switch. With the enum order LIKES, VIEWS, both arrays end as {1, 2}. Because the
 * indices come from ordinal(), reordering the enum still keeps LIKES at 1.
 */
package com.talvevan.fazonplus.dialogs.post;

// Switch tables mapping OrderType ordinals to case indices.
public final class InstagramOrderTypeSwitchMap {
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
