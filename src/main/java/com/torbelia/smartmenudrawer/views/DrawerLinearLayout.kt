/*
 * Extends LinearLayout with the same status-bar dimming as the drawer layout: when the flag is
 * set, a black rectangle at alpha 51 (about 20%) covers the top status-bar-height strip, full
 * width.
 */
package com.torbelia.smartmenudrawer.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout
import android.support.v4.graphics.ColorUtils
import unnamed.getStatusBarHeight

class DrawerLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    var statusBarForegroundEnabled: Boolean = false

    private val statusBarHeight by lazy { context.getStatusBarHeight().toFloat() }
    private val statusBarPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).also { it.color = ColorUtils.setAlphaComponent(Color.BLACK, 51) } }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (statusBarForegroundEnabled) {
            // Drawn after super.onDraw, so the strip lies over the layout's own drawing.
            canvas.drawRect(0F, 0F, width.toFloat(), statusBarHeight, statusBarPaint)
        }
    }
}
