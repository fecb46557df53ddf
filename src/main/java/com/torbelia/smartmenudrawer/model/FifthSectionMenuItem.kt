/*
 * Describes one icon-only menu entry by id, with the icon given as a drawable or a resource id.
 */
package com.torbelia.smartmenudrawer.model

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

data class FifthSectionMenuItem(
    val icon: Drawable? = null,
    @DrawableRes val iconRes: Int? = null,
    val id: Long
)
{
    constructor(id: Long, normalIcon: Int) : this(iconRes = normalIcon, id = id)
}
