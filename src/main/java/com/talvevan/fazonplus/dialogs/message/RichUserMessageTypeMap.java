/*
 * Filled once at class load, this array turns a RichUserMessage.Type ordinal into a case number:
 * INTERNAL gives 1, EXTERNAL gives 2, and any other constant keeps the default 0.
 */
package com.talvevan.fazonplus.dialogs.message;

import com.talvevan.fazonplus.model.RichUserMessage;

// Switch table mapping RichUserMessage.Type ordinals to case indices.
public final class RichUserMessageTypeMap {
    public static final int[] $EnumSwitchMapping$0 = new int[RichUserMessage.Type.values().length];

    static {
        $EnumSwitchMapping$0[RichUserMessage.Type.INTERNAL.ordinal()] = 1;
        $EnumSwitchMapping$0[RichUserMessage.Type.EXTERNAL.ordinal()] = 2;
    }
}
