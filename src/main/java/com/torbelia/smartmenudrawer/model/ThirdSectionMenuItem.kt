/*
 * Holds one menu entry's id plus an optional title and icon, each given directly or as a resource
 * id; any of them may stay null.
 */
package com.torbelia.smartmenudrawer.model

import android.graphics.drawable.Drawable

data class ThirdSectionMenuItem(val id: Long,
                                val title: CharSequence? = null,
                                val titleRes: Int? = null,
                                val icon: Drawable? = null,
                                val iconRes: Int? = null)
{
    /**
     * Passes normalIcon as icon and leaves both resource ids null.
     */
    constructor(id: Long, title: CharSequence?, normalIcon: Drawable?) : this(id = id, title = title, icon = normalIcon)
}
