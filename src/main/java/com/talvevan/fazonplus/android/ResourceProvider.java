package com.talvevan.fazonplus.android;

import android.graphics.drawable.Drawable;

/**
 * Looks up colours, drawables, strings and string arrays by resource id.
 */
public interface ResourceProvider {
    int getColor(int resId);

    Drawable getDrawable(int resId);

    String getString(int resId);

    String[] getStringArray2(int resId);

    /** getStringArray2 under the name the shop's presenters call. */
    default String[] getStringArray(int resId) {
        return getStringArray2(resId);
    }
}
