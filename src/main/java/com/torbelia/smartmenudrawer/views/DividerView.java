/*
 * Styles a text view as a section header: uppercase 14-size translucent text, full width and
 * wrapped height, vertical margins and extra top padding. Each of the three constructors repeats
 * the same styling after its super call, so the view looks the same whether it is built in code or
 * inflated with attributes or a default style. Any styling change has to be made in all three.
 */
package com.torbelia.smartmenudrawer.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.ColorUtil;
import unnamed.ViewExtensionsKt;

public final class DividerView extends AppCompatTextView {
    public DividerView(Context context) {
        super(context);
        // Sizes go through getPixelSize, and the bottom padding reuses the horizontal value: 8 on
        // the left, right and bottom, 24 on top.
        int textPaddingHorizontal = ViewExtensionsKt.getPixelSize(8);
        int dividerMargin = ViewExtensionsKt.getPixelSize(16);
        int textPaddingTop = ViewExtensionsKt.getPixelSize(24);
        // LinearLayout params carry the margins, 16 above and below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewExtensionsKt.getMatchParent(), ViewExtensionsKt.getWrapContent());
        params.topMargin = dividerMargin;
        params.bottomMargin = dividerMargin;
        this.setLayoutParams((ViewGroup.LayoutParams)params);
        this.setPadding(textPaddingHorizontal, textPaddingTop, textPaddingHorizontal, textPaddingHorizontal);
        this.setAllCaps(true);
        // -1 is the color int for opaque white; withAlpha is given 0.25F.
        this.setTextColor(ColorUtil.withAlpha(-1, 0.25F));
        // TextView's float setTextSize takes scaled pixels, so 14 follows the user's font scale.
        this.setTextSize(14.0F);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int textPaddingHorizontal = ViewExtensionsKt.getPixelSize(8);
        int dividerMargin = ViewExtensionsKt.getPixelSize(16);
        int textPaddingTop = ViewExtensionsKt.getPixelSize(24);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewExtensionsKt.getMatchParent(), ViewExtensionsKt.getWrapContent());
        params.topMargin = dividerMargin;
        params.bottomMargin = dividerMargin;
        this.setLayoutParams((ViewGroup.LayoutParams)params);
        this.setPadding(textPaddingHorizontal, textPaddingTop, textPaddingHorizontal, textPaddingHorizontal);
        this.setAllCaps(true);
        this.setTextColor(ColorUtil.withAlpha(-1, 0.25F));
        this.setTextSize(14.0F);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int textPaddingHorizontal = ViewExtensionsKt.getPixelSize(8);
        int dividerMargin = ViewExtensionsKt.getPixelSize(16);
        int textPaddingTop = ViewExtensionsKt.getPixelSize(24);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewExtensionsKt.getMatchParent(), ViewExtensionsKt.getWrapContent());
        params.topMargin = dividerMargin;
        params.bottomMargin = dividerMargin;
        this.setLayoutParams((ViewGroup.LayoutParams)params);
        this.setPadding(textPaddingHorizontal, textPaddingTop, textPaddingHorizontal, textPaddingHorizontal);
        this.setAllCaps(true);
        this.setTextColor(ColorUtil.withAlpha(-1, 0.25F));
        this.setTextSize(14.0F);
    }
}
