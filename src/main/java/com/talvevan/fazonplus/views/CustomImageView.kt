/*
 * Image view that keeps its measured width and sets its height to width times an aspect ratio read
 * from the CustomImageView styleable. The ratio defaults to 1, which makes the view square.
 */
package com.talvevan.fazonplus.views

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import com.talvevan.fazonplus.R

class CustomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        AppCompatImageView(context, attrs, defStyle) {
    private var aspectRatio = 1f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView, 0, 0)
        try {
            aspectRatio = typedArray.getFloat(0, 1f)
        } finally {
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        // E.g. width 300 and ratio 0.75 give height 225; the height spec from the parent is
        // ignored.
        val height = (width * aspectRatio).toInt()
        setMeasuredDimension(width, height)
    }

    companion object
}
