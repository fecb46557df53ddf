/*
 * Sets a view's width or height in place and returns the same view with its own type, so calls
 * chain. A view without LayoutParams first gets WRAP_CONTENT params, so the assignment never hits
 * null.
 */
package com.torbelia.anco

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import java.util.HashMap

private val lock = Any()
private val typefaces = HashMap<String, Typeface>()

fun <T : View> T.setWidth(width: Int): T {
    layoutParams = layoutParams ?: ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
    layoutParams.width = width
    return this
}

fun <T : View> T.setHeight(height: Int): T {
    layoutParams = layoutParams ?: ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
    layoutParams.height = height
    return this
}
