/*
 * An image button that makes itself square by using the larger of its measured width and height
 * for both sides.
 */
package com.torbelia.bottomnavigation;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

public class SquareByMaxSizeImageButton extends AppCompatImageButton {
    public SquareByMaxSizeImageButton(Context context) {
        super(context);
    }

    public SquareByMaxSizeImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareByMaxSizeImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the normal measure. For example, a measured 48×40 becomes 48×48.
        int dimension = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(dimension, dimension);
    }
}
