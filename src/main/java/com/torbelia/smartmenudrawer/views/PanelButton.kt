/*
 * Builds a clickable card-like button as a vertical LinearLayout that holds a single-line,
 * all-caps title above a smaller subtitle, both created in code. Every constructor funnels into
 * initAttributes, which reads sizes and texts from XML and adds the title first, then the
 * subtitle. setTitles and setStyle can then be called in any order, and each changes only the
 * fields that are non-null. A pressed/normal background of two stacked rounded shapes is drawn
 * only when setStyle gets both colours.
 */
package com.torbelia.smartmenudrawer.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.support.v4.view.ViewCompat
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torbelia.smartmenudrawer.R

class PanelButton : LinearLayout {
    private val dpOne = (1f * resources.displayMetrics.density).toInt()
    /**
     * toInt truncates instead of rounding, so at density 2.75, 1.5dp is 4.125 and becomes 4 px.
     */
    private val dpOneAndHalf = (1.5f * resources.displayMetrics.density).toInt()
    private val dpTwo = (2f * resources.displayMetrics.density).toInt()
    private val dpThree = (3f * resources.displayMetrics.density).toInt()
    /**
     * Stays a Float because GradientDrawable.cornerRadius takes pixels as a float.
     */
    private val cornerRadius = 4f * resources.displayMetrics.density
    /**
     * Set by initAttributes in every constructor, so both are ready before setTitles or setStyle
     * can run.
     */
    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, set: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(set, R.styleable.PanelButton)
        // The finally block recycles the TypedArray even if building the child views throws.
        try {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            // Applied only above the title and below the subtitle, so the two lines sit close
            // together.
            val padding = (8f * resources.displayMetrics.density).toInt()

            // -1 marks a missing attribute, and any value that is not positive falls back to 16
            // for the title or 12 for the subtitle.
            val titleTextSize = attributes.getDimension(R.styleable.PanelButton_smd_panel_button_title_text_size, -1f)
            val subtitleTextSize = attributes.getDimension(R.styleable.PanelButton_smd_panel_button_subtitle_text_size, -1f)

            titleTextView = TextView(context)
            titleTextView.gravity = Gravity.CENTER
            titleTextView.setPadding(0, padding, 0, 0)
            if (titleTextSize > 0) {
                // getDimension has already converted the attribute to pixels, so PX is used here,
                // while the textSize fallback below is read as sp.
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
            } else {
                titleTextView.textSize = 16F
            }
            titleTextView.includeFontPadding = false
            titleTextView.text = attributes.getString(R.styleable.PanelButton_smd_panel_button_title_text)
            titleTextView.isSingleLine = true
            titleTextView.ellipsize = TextUtils.TruncateAt.END
            titleTextView.isAllCaps = true
            // The children take no clicks or focus, so touches reach PanelButton and trigger its
            // pressed background.
            titleTextView.isClickable = false
            titleTextView.isFocusable = false

            subtitleTextView = TextView(context)
            subtitleTextView.gravity = Gravity.CENTER
            subtitleTextView.setPadding(0, 0, 0, padding)
            if (subtitleTextSize > 0) {
                subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize)
            } else {
                subtitleTextView.textSize = 12F
            }
            subtitleTextView.includeFontPadding = false
            subtitleTextView.text = attributes.getString(R.styleable.PanelButton_smd_panel_button_subtitle_text)
            subtitleTextView.isSingleLine = true
            subtitleTextView.ellipsize = TextUtils.TruncateAt.END
            subtitleTextView.isAllCaps = false
            subtitleTextView.isClickable = false
            subtitleTextView.isFocusable = false

            addView(titleTextView)
            addView(subtitleTextView)
        } finally {
            attributes.recycle()
        }
        // Setting a listener makes the view clickable, which its pressed state depends on, even
        // though the click itself does nothing.
        setOnClickListener(NoOpClickListener)
    }

    /**
     * A null field keeps the current text, so only an empty string can clear a line.
     */
    fun setTitles(titles: PanelButtonTitles) {
        if (titles.title != null) {
            if (titles.title is Spanned) {
                // Spanned input is stored as a spannable buffer so its styling spans are kept.
                titleTextView.setText(titles.title, TextView.BufferType.SPANNABLE)
            } else {
                titleTextView.text = titles.title
            }
        }
        if (titles.subtitle != null) {
            if (titles.subtitle is Spanned) {
                subtitleTextView.setText(titles.subtitle, TextView.BufferType.SPANNABLE)
            } else {
                subtitleTextView.text = titles.subtitle
            }
        }
    }

    fun setStyle(style: PanelButtonStyle) {
        // If only one of the two colours is given, the background is left as it is.
        if (style.backColor != null && style.frontColor != null) {
            applyButtonBackground(style.backColor, style.frontColor)
        }
        if (style.titleColor != null) {
            titleTextView.setTextColor(style.titleColor)
        }
        if (style.titleTextSize != null) {
            // Read as sp, unlike the pixel size that comes from XML attributes.
            titleTextView.textSize = style.titleTextSize
        }
        if (style.titleTypeface != null) {
            titleTextView.typeface = style.titleTypeface
        }
        if (style.subtitleColor != null) {
            subtitleTextView.setTextColor(style.subtitleColor)
        }
        if (style.subtitleTextSize != null) {
            subtitleTextView.textSize = style.subtitleTextSize
        }
        if (style.subtitleTypeface != null) {
            subtitleTextView.typeface = style.subtitleTypeface
        }
    }

    private fun applyButtonBackground(backColor: Int, frontColor: Int) {
        lateinit var normalDrawable: LayerDrawable
        lateinit var pressedDrawable: LayerDrawable
        val backShape = GradientDrawable()
        backShape.setColor(backColor)
        backShape.cornerRadius = cornerRadius
        val frontShape = GradientDrawable()
        frontShape.setColor(frontColor)
        frontShape.cornerRadius = cornerRadius
        run {
            // The normal state draws the back shape full size and the front shape raised dpThree
            // from the bottom, so a strip of the back colour shows as a ledge (6 px at density 2).
            normalDrawable = LayerDrawable(arrayOf(backShape, frontShape))
            normalDrawable.setLayerInset(0, 0, 0, 0, 0)
            normalDrawable.setLayerInset(1, 0, 0, 0, dpThree)
        }
        run {
            // New shapes are made because a drawable has one set of bounds, and the pressed insets
            // differ from the normal ones.
            val pressedBackShape = GradientDrawable()
            pressedBackShape.cornerRadius = cornerRadius
            pressedBackShape.setColor(backColor)
            val pressedFrontShape = GradientDrawable()
            pressedFrontShape.setColor(frontColor)
            pressedFrontShape.cornerRadius = cornerRadius
            pressedDrawable = LayerDrawable(arrayOf(pressedBackShape, pressedFrontShape))
            // Both layers move down by dpOneAndHalf, and the front keeps only that much ledge (3
            // px at density 2), so the button looks pushed in.
            pressedDrawable.setLayerInset(0, 0, dpOneAndHalf, 0, 0)
            pressedDrawable.setLayerInset(1, 0, dpOneAndHalf, 0, dpOneAndHalf)
        }
        val stateDrawable = StateListDrawable()
        // A StateListDrawable uses the first state that matches, so the pressed state must come
        // before the wildcard or it would never show.
        stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        stateDrawable.addState(StateSet.WILD_CARD, normalDrawable)
        ViewCompat.setBackground(this, stateDrawable)
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }
}
