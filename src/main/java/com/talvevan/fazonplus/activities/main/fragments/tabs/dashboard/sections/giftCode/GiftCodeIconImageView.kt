/*
 * Draws a vertical bar in a fixed red colour down the full height of the view, centred
 * horizontally, then lets ImageView draw its image over it. The bar extends ScreenDimens.get2dpf()
 * to each side of the centre line.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard.sections.giftCode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView
import com.talvevan.fazonplus.ScreenDimens

class GiftCodeIconImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = Color.parseColor("#BF3835")
    }

    override fun onDraw(canvas: Canvas) {
        // Half the width: in a view 100 px wide the bar is centred at x = 50.
        val centralizedLineXCoordinate = width / 2f
        canvas.drawRect(
            /* left = */  centralizedLineXCoordinate - ScreenDimens.get2dpf(),
            /* top = */  0f,
            /* right = */  centralizedLineXCoordinate + ScreenDimens.get2dpf(),
            /* bottom = */  height.toFloat(),
            /* paint = */ paint
        )
        // This runs after drawRect, so the image is painted on top of the bar rather than under
        // it.
        super.onDraw(canvas)
    }
}
