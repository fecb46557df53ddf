/*
 * Carries optional text styling for menu items, with the colour given directly or as a resource
 * id, where null means not set.
 */
package com.torbelia.smartmenudrawer.model

import android.graphics.Typeface

data class ThirdSectionMenuItemsConfig(val textColor: Int? = null,
                                       val textColorRes: Int? = null,
                                       val textTypeface: Typeface? = null,
                                       val textSize: Float? = null)
{
    /**
     * Takes typeface before textSize and textColor, unlike the primary order, and leaves
     * textColorRes null.
     */
    constructor(typeface: Typeface?, textSize: Float?, textColor: Int?) :
            this(textColor = textColor, textTypeface = typeface, textSize = textSize)
}
