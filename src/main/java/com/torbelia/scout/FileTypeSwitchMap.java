package com.torbelia.scout;

import com.torbelia.scout.model.FileInfo;

/**
 * Maps {@link FileInfo.Type} ordinals to switch case indices.
 */
public final class FileTypeSwitchMap {
    /**
     * Indexed by ordinal. Any type not assigned below reads 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[FileInfo.Type.values().length];

    static {
        $EnumSwitchMapping$0[FileInfo.Type.CRASH.ordinal()] = 1;
        $EnumSwitchMapping$0[FileInfo.Type.LOGS.ordinal()] = 2;
    }
}
