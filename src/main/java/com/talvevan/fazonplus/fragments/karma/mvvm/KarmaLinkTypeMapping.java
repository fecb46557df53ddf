/*
 * Turns link-type enum constants into small case numbers, indexed by ordinal(), so a switch over
 * the int can choose a branch. Each table is sized to its enum's values() length and filled once
 * in the static block. A constant not listed keeps the array default 0.
 */
package com.talvevan.fazonplus.fragments.karma.mvvm;

import com.talvevan.fazonplus.model.KarmaStateView;

/**
 * Switch tables for {@link KarmaStateView.Action.LinkType} ($EnumSwitchMapping$0)
 * and {@link KarmaStateView.RestoreWay.LinkType} ($EnumSwitchMapping$1).
 */
public final class KarmaLinkTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[KarmaStateView.Action.LinkType.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[KarmaStateView.Action.LinkType.INTERNAL.ordinal()] = 1;
        $EnumSwitchMapping$0[KarmaStateView.Action.LinkType.EXTERNAL.ordinal()] = 2;
        $EnumSwitchMapping$0[KarmaStateView.Action.LinkType.OTHER.ordinal()] = 3;
        $EnumSwitchMapping$0[KarmaStateView.Action.LinkType.UNSUPPORTED.ordinal()] = 4;
        $EnumSwitchMapping$1 = new int[KarmaStateView.RestoreWay.LinkType.values().length];
        // Numbering here is independent of the first table: OTHER maps to 1 here but to 3 there.
        $EnumSwitchMapping$1[KarmaStateView.RestoreWay.LinkType.OTHER.ordinal()] = 1;
        $EnumSwitchMapping$1[KarmaStateView.RestoreWay.LinkType.INTERNAL.ordinal()] = 2;
        $EnumSwitchMapping$1[KarmaStateView.RestoreWay.LinkType.EXTERNAL.ordinal()] = 3;
        $EnumSwitchMapping$1[KarmaStateView.RestoreWay.LinkType.UNSUPPORTED.ordinal()] = 4;
    }
}
