package com.torbelia.smartmenudrawer.model

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.Dimension

/**
 * Every style override is optional and defaults to null, grouped into name, short link and points
 * text.
 */
data class ProfileViewProperties(
    val nameTextTypeface: Typeface? = null,
    @ColorInt val nameTextColor: Int? = null,
    @Dimension val nameTextSize: Float? = null,
    val shortLinkTextTypeface: Typeface? = null,
    @ColorInt val shortLinkTextColor: Int? = null,
    @Dimension val shortLinkTextSize: Float? = null,
    val pointsTextTypeface: Typeface? = null,
    @ColorInt val pointsTextColor: Int? = null,
    @Dimension val pointsTextSize: Float? = null,
    val pointsAlpha: Float? = null,
    val pointsIcon: Drawable? = null,
    @Dimension val iconPaddingDp: Int? = null
)
