package com.talvevan.ui

import android.graphics.drawable.Drawable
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
