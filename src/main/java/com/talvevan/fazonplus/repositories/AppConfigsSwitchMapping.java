/*
 * Static lookup arrays are filled once when the class loads, each indexed by an enum constant's
 * ordinal and holding a small case number; any constant not listed keeps the default 0.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.application.AppConfigsContentProvider;
import com.talvevan.fazonplus.model.AppConfigs;

// Ordinal-to-branch tables used by switches over the server version enums.
public final class AppConfigsSwitchMapping {
    /**
     * For AppConfigs.ServerVersion, RELEASE's ordinal gives 1 and DEBUG's gives 2.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[AppConfigs.ServerVersion.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[AppConfigs.ServerVersion.RELEASE.ordinal()] = 1;
        $EnumSwitchMapping$0[AppConfigs.ServerVersion.DEBUG.ordinal()] = 2;
        // Both remaining arrays cover AppConfigsContentProvider.ServerVersion with the order
        // reversed, DEBUG giving 1 and RELEASE giving 2, and they hold identical entries.
        $EnumSwitchMapping$1 = new int[AppConfigsContentProvider.ServerVersion.values().length];
        $EnumSwitchMapping$1[AppConfigsContentProvider.ServerVersion.DEBUG.ordinal()] = 1;
        $EnumSwitchMapping$1[AppConfigsContentProvider.ServerVersion.RELEASE.ordinal()] = 2;
        $EnumSwitchMapping$2 = new int[AppConfigsContentProvider.ServerVersion.values().length];
        $EnumSwitchMapping$2[AppConfigsContentProvider.ServerVersion.DEBUG.ordinal()] = 1;
        $EnumSwitchMapping$2[AppConfigsContentProvider.ServerVersion.RELEASE.ordinal()] = 2;
    }
}
