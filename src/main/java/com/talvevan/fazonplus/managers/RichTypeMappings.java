/*
 * Builds three int arrays at class load, each indexed by an enum constant's ordinal and holding a
 * 1-based case number.
 */
package com.talvevan.fazonplus.managers;

import com.talvevan.fazonplus.model.core.RichEmbeddedIcon;
import com.talvevan.fazonplus.model.core.RichLinkType;
import com.talvevan.fazonplus.model.core.RichTextType;

// Ordinal lookup tables for switches over the rich content enums.
public final class RichTypeMappings {
    /**
     * The array is sized by the enum's constant count, so INTERNAL's slot holds 1, EXTERNAL's
     * holds 2 and UNDEFINED's holds 3. Any constant not listed keeps 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[RichLinkType.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[RichLinkType.INTERNAL.ordinal()] = 1;
        $EnumSwitchMapping$0[RichLinkType.EXTERNAL.ordinal()] = 2;
        $EnumSwitchMapping$0[RichLinkType.UNDEFINED.ordinal()] = 3;
        // Only CRYSTAL and KARMA get numbers, 1 and 2. Ordinals are read at initialisation, so the
        // tables follow the enum's current declaration order.
        $EnumSwitchMapping$1 = new int[RichEmbeddedIcon.Which.values().length];
        $EnumSwitchMapping$1[RichEmbeddedIcon.Which.CRYSTAL.ordinal()] = 1;
        $EnumSwitchMapping$1[RichEmbeddedIcon.Which.KARMA.ordinal()] = 2;
        $EnumSwitchMapping$2 = new int[RichTextType.values().length];
        $EnumSwitchMapping$2[RichTextType.HTML.ordinal()] = 1;
        $EnumSwitchMapping$2[RichTextType.TEXT.ordinal()] = 2;
    }
}
