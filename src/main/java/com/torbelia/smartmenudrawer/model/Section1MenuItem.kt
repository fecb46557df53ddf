package com.torbelia.smartmenudrawer.model

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Title and icon each accept a direct value or a resource id.
 */
data class Section1MenuItem(
    val title: CharSequence? = null,
    @StringRes val titleRes: Int? = null,
    val icon: Drawable? = null,
    @DrawableRes val iconRes: Int? = null,
    val id: Long
)
{
    // The form the main screen builds its menu items in.
    constructor(title: CharSequence?, normalIcon: Drawable?, id: Long) : this(title = title, icon = normalIcon, id = id)
}
