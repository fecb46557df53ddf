package unnamed;

import com.torbelia.smartmenudrawer.Theme;

// Maps Theme ordinals to switch case indices.
public final class ThemeOrdinalMapC {
    /**
     * Indexed by Theme ordinal; LIGHT maps to 1, DARK to 2.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[Theme.values().length];

    static {
        $EnumSwitchMapping$0[Theme.LIGHT.ordinal()] = 1;
        $EnumSwitchMapping$0[Theme.DARK.ordinal()] = 2;
    }
}
