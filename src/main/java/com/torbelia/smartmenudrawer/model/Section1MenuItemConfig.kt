package com.torbelia.smartmenudrawer.model

import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Dimension

/**
 * Config class for changeable properties of [Section1MenuItem]
 */
data class Section1MenuItemConfig(
    @ColorInt val textColor: Int? = null,
    @ColorRes val textColorRes: Int? = null,
    val textTypeface: Typeface? = null,
    @Dimension val textSize: Float? = null
)
