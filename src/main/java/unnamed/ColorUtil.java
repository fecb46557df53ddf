package unnamed;

import android.support.v4.graphics.ColorUtils;

public final class ColorUtil {

    public static final ColorUtil INSTANCE = new ColorUtil();

    private ColorUtil() {
    }

    public static final int withAlpha(int color, float alpha) {
        // The alpha is scaled by 255 and truncated: 0.5 gives 127, and 1.0 gives 255.
        return ColorUtils.setAlphaComponent(color, (int) (alpha *255));
    }

}
