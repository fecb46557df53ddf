package com.talvevan.fazonplus;

import com.talvevan.fazonplus.model.RichUserMessage;

/**
 * Lookup tables from enum ordinals to small case numbers, so a switch on Toast.Duration or Emotion
 * can branch on plain ints.
 */
public final class RichUserMessageEnumMappings {
    /**
     * Sized by values().length, so a constant added later and not listed keeps the value 0, which
     * matches no case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[RichUserMessage.Toast.Duration.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[RichUserMessage.Toast.Duration.SHORT.ordinal()] = 1;
        $EnumSwitchMapping$0[RichUserMessage.Toast.Duration.LONG.ordinal()] = 2;
        $EnumSwitchMapping$0[RichUserMessage.Toast.Duration.INDEFINITE.ordinal()] = 3;
        // SHORT/LONG/INDEFINITE map to 1–3 and POSITIVE/NEGATIVE/DEFAULT map to 1–3 in separate
        // tables, so each table must be read with its own enum.
        $EnumSwitchMapping$1 = new int[RichUserMessage.Emotion.values().length];
        $EnumSwitchMapping$1[RichUserMessage.Emotion.POSITIVE.ordinal()] = 1;
        $EnumSwitchMapping$1[RichUserMessage.Emotion.NEGATIVE.ordinal()] = 2;
        $EnumSwitchMapping$1[RichUserMessage.Emotion.DEFAULT.ordinal()] = 3;
    }
}
