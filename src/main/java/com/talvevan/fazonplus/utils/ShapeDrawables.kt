package com.talvevan.fazonplus.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

/**
 * Rounded backgrounds for buttons: one solid shape a state, the pressed colour while touched and
 * the disabled colour while the view is disabled.
 */
object ShapeDrawables {
    fun createStateDrawable(colorReleaseButton: Int, colorPressButton: Int, rippleRadius: Float, colorDisabledButton: Int): Drawable =
            StateListDrawable().apply {
                addState(intArrayOf(-android.R.attr.state_enabled), roundedShape(colorDisabledButton, rippleRadius))
                addState(intArrayOf(android.R.attr.state_pressed), roundedShape(colorPressButton, rippleRadius))
                addState(intArrayOf(), roundedShape(colorReleaseButton, rippleRadius))
            }

    fun createRoundedDrawable(color: Int, pressedColor: Int, cornerRadius: Float): Drawable =
            createStateDrawable(color, pressedColor, cornerRadius, color)

    private fun roundedShape(color: Int, cornerRadius: Float) = GradientDrawable().apply {
        setColor(color)
        this.cornerRadius = cornerRadius
    }
}
