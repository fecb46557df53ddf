package com.torbelia.materialviews

import android.graphics.drawable.Drawable

/**
 * RippleDrawables under the short name some callers use: a() is the default ripple.
 */
object d {
    @JvmStatic
    fun a(): Drawable = RippleDrawables.defaultRipple()
}
