/*
 * Marks one menu entry as active or inactive. Setting active to true gives the entry a translucent
 * black background (alpha 0x20 of 0xFF), makes it unclickable and disabled, and makes onDraw paint
 * a 2dp accent bar down its left edge. Setting it back to false restores the theme's selectable
 * background and re-enables clicks.
 */
package com.torbelia.smartmenudrawer.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import com.torbelia.smartmenudrawer.R
import unnamed.dpToPx

class MenuItemFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var active: Boolean = false
        set(value) {
            // Returns early when the value has not changed, so the background is not rebuilt.
            if (field == value) return
            field = value

            if (value) {
                setBackgroundDrawable(ColorDrawable(Color.parseColor("#20000000")))
                isClickable = false
                isEnabled = false
            } else {
                val outValue = TypedValue()
                context.theme.resolveAttribute(
                    R.attr.selectableItemBackground, outValue, true)
                setClickable(true)
                isEnabled = true
                setBackgroundResource(outValue.resourceId)
            }
        }

    /**
     * Allocates a new Paint on every draw while the entry is active.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        if (active) {
            // Accent bar along the left edge of the active item
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.style = Paint.Style.FILL
            paint.color = Color.parseColor("#E2BA2F")
            canvas.drawRect(0f, 0f, dpToPx(2F), height.toFloat(), paint)
        }
        // Children are drawn later, in dispatchDraw, so they appear over the accent bar.
        super.onDraw(canvas)
    }
}
