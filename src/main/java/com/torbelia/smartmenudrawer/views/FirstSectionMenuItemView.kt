/*
 * Styles a TextView as a menu row that flips its selected state on each click and swaps its
 * background to match. Styling and the click handler come only from the constructors that take an
 * AttributeSet. The context-only constructor leaves the default TextView look and no listener, so
 * those rows never toggle.
 */
package com.torbelia.smartmenudrawer.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import com.torbelia.smartmenudrawer.R
import unnamed.ColorUtil

class FirstSectionMenuItemView: TextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyStyle(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        applyStyle(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {
        applyStyle(context, attrs)
    }

    fun setTitle(text: String) {
        // stub
    }

    fun setIcon(icon: Drawable) {
        // stub
    }

    fun setIconRes(iconRes: Int) {
        // stub
    }

    /**
     * Converts dp to pixels with the display density. At density 2.0, the 2dp vertical margins
     * become 4 px, the 12dp vertical padding 24 px and the 24dp icon gap 48 px.
     */
    private fun applyStyle(context: Context, attrs: AttributeSet) {
        val scale = resources.displayMetrics.density
        val verticalMargin = (2F * scale).toInt()
        val horizontalMargin = (4F * scale).toInt()
        val verticalPadding = (12F * scale).toInt()

        // Full width and wrap height, with the margins set before the params are assigned to the
        // view.
        val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layoutParams.topMargin = verticalMargin
        layoutParams.bottomMargin = verticalMargin
        layoutParams.leftMargin = horizontalMargin
        layoutParams.rightMargin = horizontalMargin
        this.layoutParams = layoutParams

        setPadding((8F * scale).toInt(), verticalPadding, (16F * scale).toInt(), verticalPadding)
        setTextColor(ColorUtil.withAlpha(Color.WHITE, 0.57F))

        compoundDrawablePadding = (24F * scale).toInt()

        // The Kotlin textSize setter calls setTextSize(float), which reads the value as sp.
        textSize = 14F
        // Each click flips isSelected, which goes through the setSelected override below to change
        // the background.
        setOnClickListener {
            isSelected = !isSelected
        }
    }

    /**
     * Selected rows get the library's item drawable. Unselected rows resolve the theme's
     * selectableItemBackground attribute to a resource id and use that instead.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            setBackgroundResource(R.drawable.smd_menu_item_background)
        } else {
            val outValue = TypedValue()
            context.theme.resolveAttribute(R.attr.selectableItemBackground, outValue, true)
            setBackgroundResource(outValue.resourceId)
        }
    }
}
