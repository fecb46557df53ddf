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
{
    // The form the main screen styles the account rows in: the name in the title face and colour,
    // the short link in the subtitle face, the points in the plain face with the crystal icon.
    constructor(typeface: Typeface?, subtitleTypeface: Typeface?, titleTypeface: Typeface?, titleTextColor: Int?,
                imageAlphas: Float?, crystalImageDrawable: Drawable?) :
            this(nameTextTypeface = titleTypeface, nameTextColor = titleTextColor, shortLinkTextTypeface = subtitleTypeface,
                    pointsTextTypeface = typeface, pointsAlpha = imageAlphas, pointsIcon = crystalImageDrawable)
}
