/*
 * Wraps one inflated row of the third menu section, with an icon and a title. The constructor
 * applies the optional config's text colour, size and typeface only where they are non-null, then
 * sets a half-alpha ripple background chosen by theme. Callers change the icon and title through
 * the setters and place the root from getItemView.
 */
package unnamed

import android.app.Activity
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torbelia.materialviews.RippleDrawables.alphaRipple
import com.torbelia.materialviews.RippleDrawables.whiteAlphaRipple
import com.torbelia.smartmenudrawer.R
import com.torbelia.smartmenudrawer.Theme
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItemsConfig

internal class SectionThreeItem(activity: Activity, config: ThirdSectionMenuItemsConfig?, theme: Theme) {

    private val root = activity.inflateFromActivity(R.layout.smd_section_3_item)
    private val icon = root.findView(R.id.icon_image_view) as ImageView
    private val title = root.findView(R.id.title_text_view) as TextView

    init {

        // Each styling value sits in its own run block. As in SectionOneItem, a null config or a
        // null field keeps the layout's styling.
        run {
            val color = config?.textColor
            if (color != null) {
                title.setTextColor(color)
            }
        }

        run {
            val textSize = config?.textSize
            if (textSize != null) {
                // TextView.setTextSize(float) reads this value in scaled pixels.
                title.setTextSize(textSize)
            }
        }

        run {
            val textTypeface = config?.textTypeface
            if (textTypeface != null) {
                title.setTypeface(textTypeface)
            }
        }

        // Light gets whiteAlphaRipple and dark gets alphaRipple; both receive 0.5.
        when (theme) {
            Theme.LIGHT -> {
                root.setBackgroundDrawable(whiteAlphaRipple(0.5F))
            }
            Theme.DARK -> {
                root.setBackgroundDrawable(alphaRipple(0.5F))
            }
        }
    }

    fun setIcon(drawable: Drawable) {
        this.icon.setImageDrawable(drawable)
    }

    fun setIconResource(@DrawableRes iconRes: Int) {
        this.icon.setImageResource(iconRes)
    }

    /**
     * Spanned input keeps its spans through the SPANNABLE buffer type; any other CharSequence is
     * assigned directly.
     */
    fun setTitle(text: CharSequence) {
        if (text is Spanned) {
            this.title.setText(text, TextView.BufferType.SPANNABLE)
        } else {
            this.title.text = text
        }
    }

    fun setTitleResource(@StringRes titleRes: Int) {
        this.title.setText(titleRes)
    }

    fun getItemView(): View {
        return root
    }
}
