/*
 * Builds a two-stop gradient drawable from white at two alpha levels, 0.5 then 0.1.
 */
package com.talvevan.fazonplus;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import unnamed.ColorUtil;

public final class GradientBackgrounds {
    public static final GradientBackgrounds INSTANCE = new GradientBackgrounds();

    private GradientBackgrounds() {
    }

    public static Drawable create() {
        return createGradientDrawable();
    }

    public static Drawable createGradientDrawable() {
        GradientDrawable drawable;

            drawable = new GradientDrawable();
            // 0 is GradientDrawable.LINEAR_GRADIENT, and -1 below is opaque white as an ARGB int.
            drawable.setGradientType(0);
            drawable.setColors(new int[]{ColorUtil.withAlpha(-1, 0.5F), ColorUtil.withAlpha(-1, 0.1F)});

        return drawable;
    }
}
