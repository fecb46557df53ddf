/*
 * Extends DrawerLayout so it can darken a strip at its top as tall as the status bar. When
 * statusBarForegroundEnabled is true, onDraw paints black at alpha 51 of 255 (about 20%) across
 * the full width after the normal drawing, so the strip sits over what super drew.
 */
package com.torbelia.smartmenudrawer.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.widget.DrawerLayout
import android.util.AttributeSet
import android.support.v4.graphics.ColorUtils
import unnamed.getStatusBarHeight

class CustomDrawerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : DrawerLayout(context, attrs, defStyle) {
    var statusBarForegroundEnabled: Boolean = false

    /**
     * Computed once, on the first draw with the flag on, and converted to float for drawRect.
     */
    private val statusBarHeight by lazy { context.getStatusBarHeight().toFloat() }
    /**
     * Built lazily and reused on every draw, so onDraw allocates nothing.
     */
    private val statusBarPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).also { it.color = ColorUtils.setAlphaComponent(Color.BLACK, 51) } }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (statusBarForegroundEnabled) {
            // Dim the area under the status bar
            canvas.drawRect(0F, 0F, width.toFloat(), statusBarHeight, statusBarPaint)
        }
    }
}
