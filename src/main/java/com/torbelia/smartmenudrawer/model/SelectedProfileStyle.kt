/*
 * Holds optional size, typeface and colour for the initials text of the selected profile.
 */
package com.torbelia.smartmenudrawer.model

import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.Dimension

data class SelectedProfileStyle(
    @Dimension val initialsTextSize: Float? = null,
    val initialsTextTypeface: Typeface? = null,
    @ColorInt val initialsTextColor: Int? = null
)
{
    /**
     * Maps selectedSize and selectedColor onto the initials size and colour fields.
     */
    constructor(typeface: Typeface?, selectedColor: Int?, selectedSize: Float?) :
            this(initialsTextSize = selectedSize, initialsTextTypeface = typeface, initialsTextColor = selectedColor)
}
