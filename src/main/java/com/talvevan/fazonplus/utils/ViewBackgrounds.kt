package com.talvevan.fazonplus.utils

import android.graphics.drawable.Drawable
import android.view.View

/**
 * [View.setBackgroundDrawableCompat] for callers that pass the view first.
 */
fun setBackgroundDrawableCompat(view: View, drawable: Drawable?) = view.setBackgroundDrawableCompat(drawable)

fun tintDrawable(drawable: Drawable, color: Int): Drawable = drawable.tintDrawable(color)
