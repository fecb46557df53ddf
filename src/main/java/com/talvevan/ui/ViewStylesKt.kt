package com.talvevan.ui

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.support.annotation.StyleRes
import android.support.v4.view.ViewCompat
import android.view.View

fun View.setBackgroundCompat(drawable: Drawable?) = ViewCompat.setBackground(this, drawable)

/**
 * A view that exists can't take a style as a whole: the background the style sets is applied,
 * the rest of it is left out.
 */
fun applyStyle(view: View, @StyleRes styleRes: Int) {
    val attrs = view.context.obtainStyledAttributes(styleRes, intArrayOf(android.R.attr.background))
    try {
        attrs.getDrawable(0)?.let { view.setBackgroundCompat(it) }
    } finally {
        attrs.recycle()
    }
}

/**
 * A shape drawable of the given colour (none when null), set up by the block.
 */
fun gradientDrawable(color: Int? = null, block: GradientDrawable.() -> Unit = {}): GradientDrawable =
        GradientDrawable().apply {
            if (color != null) setColor(color)
            block()
        }

fun View.backgroundDrawable(block: GradientDrawable.() -> Unit) = setBackgroundCompat(gradientDrawable(block = block))

fun View.setLayeredBackground(vararg layers: Drawable) = setBackgroundCompat(LayerDrawable(layers))
