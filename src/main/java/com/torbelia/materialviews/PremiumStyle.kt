/*
 * Colors and optional badge for the premium ring drawn by ProfileImageView; gradientColors lists
 * top then bottom for the gradient, and defaultStyle is white to black with no badge.
 */
package com.torbelia.materialviews

import android.graphics.Color
import android.graphics.drawable.Drawable

data class PremiumStyle(
        val gradientTopColor: Int,
        val gradientBottomColor: Int,
        val badgeDrawable: Drawable?
) {
    val gradientColors: IntArray = intArrayOf(gradientTopColor, gradientBottomColor)

    companion object {
        @JvmField
        val defaultStyle = PremiumStyle(Color.WHITE, Color.BLACK, null)
    }
}
