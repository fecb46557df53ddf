/*
 * Inflates one item view and lets callers set its icon and read its root. The constructor gives
 * the root a rounded ripple background whose colour depends on the theme.
 */
package unnamed

import android.support.v4.graphics.ColorUtils
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.view.View
import android.widget.ImageView
import com.torbelia.materialviews.RippleDrawables.colorRoundedRipple
import com.torbelia.smartmenudrawer.R
import com.torbelia.smartmenudrawer.Theme
import com.torbelia.smartmenudrawer.model.MenuItemsConfig

internal class SectionFourItem(activity: Activity, menuItemsConfig: MenuItemsConfig?, theme: Theme) {


    private val root = activity.inflateFromActivity(R.layout.smd_section_4_item)

    private val icon = root.findView(R.id.icon_image_view) as ImageView

    init {

        // Light uses white and dark uses black, each at alpha 0x80 (128 of 255), with a corner
        // value of 36F passed through dpToPx.
        when (theme) {
            Theme.LIGHT -> {
                root.setBackgroundDrawable(colorRoundedRipple( ColorUtils.setAlphaComponent(Color.WHITE, 0x80), dpToPx(36F) ))
            }
            Theme.DARK -> {
                root.setBackgroundDrawable(colorRoundedRipple( ColorUtils.setAlphaComponent(Color.BLACK, 0x80), dpToPx(36F) ))
            }
        }
    }

    fun setIcon(drawable: Drawable) {
        this.icon.setImageDrawable(drawable)
    }

    fun setIconResource(@DrawableRes iconResId: Int) {
        this.icon.setImageResource(iconResId)
    }

    /**
     * Returns the same inflated root on every read; callers add it to their own layout.
     */
    val itemView: View
        get() = root
}
