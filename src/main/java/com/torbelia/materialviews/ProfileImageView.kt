/*
 * Circular avatar image view that draws a stroked border around a set drawable or, when there is
 * no drawable, a filled circle with centered initials, plus an optional gradient premium ring with
 * a badge. Styled attributes are read once in the constructors that take an AttributeSet. After
 * that, setters update the shared Paint objects and fields and call invalidate so onDraw repaints.
 * Border width and border padding are added on top of whatever padding callers request, so every
 * change to them reapplies the stored requested padding. Each onDraw pass chooses among border,
 * stub and premium ring from the drawable and the flags.
 */
package com.torbelia.materialviews

import com.talvevan.fazonplus.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import kotlin.math.min

class ProfileImageView : AppCompatImageView {
    private var borderWidth = 0f
    private var borderPadding = 0f
    private var premium = false
    private var borderDisabled = false
    private var stubDisabled = false
    /**
     * Padding as callers asked for it, before border room is added; applyPadding uses it to
     * recompute the real padding when the border width or padding changes.
     */
    private var requestedPaddingTop = 0
    private var requestedPaddingLeft = 0
    private var requestedPaddingRight = 0
    private var requestedPaddingBottom = 0
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val stubPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var premiumStyle: PremiumStyle = PremiumStyle.defaultStyle
    /**
     * Text drawn on the stub; the setter repaints only when the value actually changes.
     */
    var profileInitials: String = ""
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.loadAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.loadAttributes(context, attrs)
    }

    init {
        borderPaint.style = Paint.Style.STROKE
        stubPaint.style = Paint.Style.FILL
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        val theme = context.theme
        val a = theme.obtainStyledAttributes(attrs, R.styleable.ProfileImageView, 0, 0)
        try {
            // With generate_stub on (the default), the stub color comes from
            // ProfileColors.random() and stub_color is ignored.
            val generateStub = a.getBoolean(R.styleable.ProfileImageView_mvpimv_generate_stub_color, true)
            val stubColor = a.getColor(R.styleable.ProfileImageView_mvpimv_stub_color, Color.BLACK)
            val stubTextColor = a.getColor(R.styleable.ProfileImageView_mvpimv_text_color, Color.WHITE)
            val stubTextSize = a.getDimensionPixelSize(R.styleable.ProfileImageView_mvpimv_text_size, dpToPx(16))
            val borderColor = a.getColor(R.styleable.ProfileImageView_mvpimv_border_color, Color.WHITE)
            borderPadding = a.getDimension(R.styleable.ProfileImageView_mvpimv_border_padding, 0f)
            borderDisabled = a.getBoolean(R.styleable.ProfileImageView_mvpimv_border_disabled, false)
            // Defaults to 1dp converted to pixels; the border paint and the gradient paint share
            // this stroke width.
            borderWidth = a.getDimension(R.styleable.ProfileImageView_mvpimv_border_width, dpToPx(1f))
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderWidth
            gradientPaint.strokeWidth = borderWidth
            // Reapplies the current padding through the override now that borderWidth and
            // borderPadding are known, so the border room gets added.
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom())
            if (generateStub) {
                stubPaint.color = ProfileColors.random()
            } else {
                stubPaint.color = stubColor
            }
            textPaint.color = stubTextColor
            textPaint.textSize = stubTextSize.toFloat()
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle()
        }
    }

    fun setProfileStubTextTypeface(typeface: Typeface) {
        textPaint.typeface = typeface
        invalidate()
    }

    fun setProfileStubTextSize(sizeInDp: Float) {
        textPaint.textSize = dpToPx(sizeInDp)
        invalidate()
    }

    fun setProfileStubTextColor(color: Int) {
        textPaint.color = color
        invalidate()
    }

    fun setProfileStubColor(color: Int) {
        stubPaint.color = color
        invalidate()
    }

    fun setProfileStubColorIndex(colorIndex: Int) {
        stubPaint.color = ProfileColors.colorAt(colorIndex)
        invalidate()
    }

    fun setProfileStubEnabled(enabled: Boolean) {
        stubDisabled = !enabled
        invalidate()
    }

    fun setBorderColorRes(colorRes: Int) {
        this.setBorderColor(ContextCompat.getColor(this.context, colorRes))
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    /**
     * The Int overload forwards to the Float one, so its argument is also treated as dp.
     */
    fun setBorderWidth(dp: Int) {
        setBorderWidth(dp.toFloat())
    }

    fun setBorderWidthRes(dimenResId: Int) {
        // the dimension resource is already in pixels
        borderWidth = resources.getDimension(dimenResId)
        borderPaint.strokeWidth = borderWidth
        gradientPaint.strokeWidth = borderWidth
        // Padding is recomputed because the real padding includes borderWidth.
        applyPadding()
        invalidate()
    }

    fun setBorderWidth(dp: Float) {
        borderWidth = dpToPx(dp)
        borderPaint.strokeWidth = borderWidth
        gradientPaint.strokeWidth = borderWidth
        applyPadding()
        invalidate()
    }

    private fun applyPadding() {
        setPadding(requestedPaddingLeft, requestedPaddingTop, requestedPaddingRight, requestedPaddingBottom)
    }

    // keeps the requested padding and adds room for the border around it
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        requestedPaddingTop = top
        requestedPaddingLeft = left
        requestedPaddingRight = right
        requestedPaddingBottom = bottom
        // Each side becomes requested + borderWidth + borderPadding, truncated; for example, 8px
        // requested with a 1.5px border and no border padding gives 9px.
        super.setPadding(
            (left + borderWidth + borderPadding).toInt(),
            (top + borderWidth + borderPadding).toInt(),
            (right + borderWidth + borderPadding).toInt(),
            (bottom + borderWidth + borderPadding).toInt())
    }

    fun setBorderPadding(dp: Int) {
        this.borderPadding = dpToPx(dp.toFloat())
        applyPadding()
        invalidate()
    }

    fun setBorderPadding(dp: Float) {
        this.borderPadding = dpToPx(dp)
        applyPadding()
        invalidate()
    }

    fun setBorderDisabled(borderDisabled: Boolean) {
        this.borderDisabled = borderDisabled
        invalidate()
    }

    fun setPremium(premium: Boolean) {
        this.premium = premium
        invalidate()
    }

    fun setPremiumStyle(style: PremiumStyle) {
        premiumStyle = style
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With an image, the plain border is skipped when premium is set, since the premium ring
        // takes its place. With no image, the stub is drawn unless disabled. The premium ring is
        // drawn on top in either case.
        if (drawable != null) {
            // draw the border for image
            if (!borderDisabled && !premium) {
                drawBorder(canvas)
            }

        } else if (!stubDisabled) {
            drawStub(canvas, if (premium) borderWidth else 0f)
        }

        if (premium) {
            drawPremium(canvas)
        }

    }

    private fun drawBorder(canvas: Canvas) {
        // The stroke is centred on the circle, so subtracting half the width keeps it inside the
        // canvas, and borderPadding pulls it further in: a 100px canvas with a 4px border and 2px
        // padding gives radius 46, whose outer edge sits 2px from the edge.
        val radius = (min(canvas.width, canvas.height).toFloat() - borderWidth) / 2f - borderPadding
        canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint)
    }

    private fun drawPremium(canvas: Canvas) {
        val side = min(canvas.width, canvas.height)
        val radius = (side.toFloat() - borderWidth) / 2f
        val centerRadius = radius - borderPadding
        val centerX = width / 2f
        val centerY = height / 2f
        val sideHalf = side.toFloat() / 2f

        // A new vertical gradient is built on every draw, running from gradientTopColor at y 0 to
        // gradientBottomColor at y equal to side.
        gradientPaint.shader = LinearGradient(
                sideHalf, 0f, sideHalf, side.toFloat(),
                premiumStyle.gradientColors, null, Shader.TileMode.CLAMP)
        canvas.drawCircle(centerX, centerY, centerRadius, gradientPaint)
        premiumStyle.badgeDrawable?.let { drawable ->
            val left = (centerX - drawable.intrinsicWidth / 2f).toInt()
            // The badge is centred horizontally, and its bottom sits borderWidth above the ring's
            // centre line: side 100 with a border of 4 gives radius 48, so a 20px-tall badge spans
            // y 74 to 94.
            val top = (centerY + radius - drawable.intrinsicHeight - borderWidth).toInt()
            val right = left + drawable.intrinsicWidth
            val bottom = top + drawable.intrinsicHeight
            drawable.setBounds(left, top, right, bottom)
            drawable.draw(canvas)
        }
    }

    private fun drawStub(canvas: Canvas, cutWidth: Float) {
        // The stub circle fills the padded content area; it is sized by the padded width and
        // centred vertically within the padded height, while the initials are centred on the whole
        // view.
        val radius = (width - getPaddingLeft() - getPaddingRight()).toFloat() / 2f
        canvas.drawCircle(getPaddingLeft() + radius, (height - getPaddingTop() - getPaddingBottom()).toFloat() / 2f + getPaddingTop(), radius, stubPaint)

        val centerX = textX(width.toFloat(), profileInitials, textPaint)
        val centerY = textY(height.toFloat(), profileInitials, textPaint)
        canvas.drawText(profileInitials, centerX, centerY, textPaint)
    }

    private fun textX(viewWidth: Float, text: String, textPaint: TextPaint): Float {
        val textWidth = textPaint.measureText(text)
        return viewWidth / 2f - textWidth / 2f
    }

    private fun textY(viewHeight: Float, text: String, textPaint: TextPaint): Float {
        // Ascent is negative, so this moves the baseline down to centre the glyphs: with ascent
        // -12 and descent 4, the baseline is 4px below the middle.
        return viewHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f

    }

    private fun dpToPx(dp: Int): Int {
        // The pixel result is truncated toward zero.
        return dpToPx(dp.toFloat(), this.context).toInt()
    }

    private fun dpToPx(dp: Float): Float {
        return dpToPx(dp, this.context)
    }

    companion object {
        /**
         * Converts using the display density from the context's resources.
         */
        private fun dpToPx(dp: Float, context: Context): Float {
            val resources = context.resources
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
        }
    }
}
