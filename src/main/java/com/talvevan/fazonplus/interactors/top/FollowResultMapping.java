/*
 * Builds, once when the class loads, a table that gives each FollowAPIResult constant a fixed case
 * number from 1 to 15, so a switch over a follow result can branch on these numbers.
 */
package com.talvevan.fazonplus.interactors.top;

// Maps FollowAPIResult ordinals to switch case indices.
public final class FollowResultMapping {
    /**
     * The array has one slot per enum constant. A constant that the static block never sets keeps
     * 0, and a switch whose cases are 1 to 15 falls to its default branch on 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[TOPInteractorImpl.FollowAPIResult.values().length];

    static {
        // Each number comes from its position in this list, not from the enum's declaration order.
        // For example, OK gets 1 whatever its ordinal is.
        $EnumSwitchMapping$0[TOPInteractorImpl.FollowAPIResult.OK.ordinal()] = 1;
        $EnumSwitchMapping$0[TOPInteractorImpl.FollowAPIResult.REPORTED_ALREADY_FOLLOWING.ordinal()] = 2;
        $EnumSwitchMapping$0[TOPInteractorImpl.FollowAPIResult.ALREADY_FOLLOWED.ordinal()] = 3;
        $EnumSwitchMapping$0[TOPInteractorImpl.FollowAPIResult.INVALID_SECURE_TOKEN.ordinal()] = 4;
        $EnumSwitchMapping$0[TOPInteractorImpl.FollowAPIResult.EXPIRED_HASH.ordinal()] = 5;
        $EnumSwitchMapping$0[TOPInteractorImpl.FollowAPIResult.LIMIT.ordinal()] = 6;
        $EnumSwitchMapping$0[TOPInteractorImpl.FollowAPIResult.REPORTED_PARSE_ERROR.ordinal()] = 7;
        $EnumSwitchMapping$0[TOPInteractorImpl.FollowAPIResult.REPORTED_BROKEN.ordinal()] = 8;
        $EnumSwitchMapping$0[TOPInteractorImpl.FollowAPIResult.TOO_EARLY.ordinal()] = 9;
        $EnumSwitchMapping$0[TOPInteractorImpl.FollowAPIResult.EXHAUSTED.ordinal()] = 10;
        $EnumSwitchMapping$0[TOPInteractorImpl.FollowAPIResult.CORRUPTED_HASH.ordinal()] = 11;
        $EnumSwitchMapping$0[TOPInteractorImpl.FollowAPIResult.UNTRUSTED_HASH.ordinal()] = 12;
        $EnumSwitchMapping$0[TOPInteractorImpl.FollowAPIResult.CORRUPTED_RESULT.ordinal()] = 13;
        $EnumSwitchMapping$0[TOPInteractorImpl.FollowAPIResult.EMPTY_PROFILE.ordinal()] = 14;
        // UNSPECIFIED takes the last number, 15, so a new constant needs its own line here to get
        // 16 instead of 0.
        $EnumSwitchMapping$0[TOPInteractorImpl.FollowAPIResult.UNSPECIFIED.ordinal()] = 15;
    }
}
