/*
 * Wraps one inflated menu row that has an icon and a title. The constructor first applies the
 * optional config's text colour, size and typeface to the title, then picks a half-alpha ripple
 * background by theme. The setters change the icon and title afterwards, and getItemView hands the
 * root to the caller.
 */
package unnamed

import android.app.Activity
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.text.Spanned
import android.widget.ImageView
import android.widget.TextView
import com.torbelia.materialviews.RippleDrawables.alphaRipple
import com.torbelia.materialviews.RippleDrawables.whiteAlphaRipple
import com.torbelia.smartmenudrawer.R
import com.torbelia.smartmenudrawer.Theme
import com.torbelia.smartmenudrawer.model.Section1MenuItemConfig

internal class SectionOneItem(activity: Activity, config: Section1MenuItemConfig?, theme: Theme) {

    private val root = activity.inflateFromActivity(R.layout.smd_section_1_item)

    private val icon = root.findView(R.id.icon_image_view) as ImageView
    private val title = root.findView(R.id.title_text_view) as TextView

    /**
     * A null config, or a null field inside it, leaves that part of the layout's own styling in
     * place.
     */
    init {
        val color = config?.textColor
        if (color != null) {
            this.title.setTextColor(color)
        }

        val textSize = config?.textSize
        if (textSize != null) {
            // The value goes through TextView.setTextSize(float), so it is read in scaled pixels.
            this.title.setTextSize(textSize)
        }

        val typeface = config?.textTypeface
        if (typeface != null) {
            this.title.setTypeface(typeface)
        }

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
     * Spanned text is set with the SPANNABLE buffer type, so the TextView keeps its spans, for
     * example one built with clickableSpan, in a spannable buffer. Plain text uses the default
     * buffer.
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

    fun getItemView()  = root
}
