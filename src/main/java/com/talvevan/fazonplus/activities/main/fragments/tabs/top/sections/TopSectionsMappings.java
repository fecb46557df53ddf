/*
 * Holds two lookup tables that turn enum ordinals into small branch numbers for switch statements
 * over TOPUser.FollowStatus and Glide's DataSource. Each array is sized to its enum's constant
 * count, and any constant not assigned stays 0.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.top.sections;

import com.bumptech.glide.load.DataSource;
import com.talvevan.fazonplus.model.top.TOPUser;

// Maps FollowStatus and DataSource ordinals to switch branch numbers.
public final class TopSectionsMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[TOPUser.FollowStatus.values().length];
    /**
     * Assigned in the static block after the first table is filled.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        // For example, a switch on SUBSCRIBED reads index SUBSCRIBED.ordinal(), gets 1 and takes
        // the first case.
        $EnumSwitchMapping$0[TOPUser.FollowStatus.SUBSCRIBED.ordinal()] = 1;
        $EnumSwitchMapping$0[TOPUser.FollowStatus.SUBSCRIBING.ordinal()] = 2;
        $EnumSwitchMapping$0[TOPUser.FollowStatus.ALLOWED.ordinal()] = 3;
        $EnumSwitchMapping$0[TOPUser.FollowStatus.YOU.ordinal()] = 4;
        $EnumSwitchMapping$0[TOPUser.FollowStatus.YOUR_FRIEND.ordinal()] = 5;
        // Sized by DataSource.values().length, so the table grows with that enum.
        $EnumSwitchMapping$1 = new int[DataSource.values().length];
        $EnumSwitchMapping$1[DataSource.MEMORY_CACHE.ordinal()] = 1;
        $EnumSwitchMapping$1[DataSource.LOCAL.ordinal()] = 2;
        $EnumSwitchMapping$1[DataSource.REMOTE.ordinal()] = 3;
        $EnumSwitchMapping$1[DataSource.DATA_DISK_CACHE.ordinal()] = 4;
        $EnumSwitchMapping$1[DataSource.RESOURCE_DISK_CACHE.ordinal()] = 5;
    }
}
