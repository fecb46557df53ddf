/*
 * Pairs a string tag with the Drawable shown for it.
 */
package unnamed

import android.graphics.drawable.Drawable

data class TextIcon(
        val tag: String,
        val icon: Drawable
)
