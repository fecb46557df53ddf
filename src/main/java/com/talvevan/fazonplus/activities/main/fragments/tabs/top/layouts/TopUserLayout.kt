/*
 * Draws a user card by hand in onDraw. It paints a rounded accent card, then a content-coloured
 * panel from the header line down. It then draws a circular avatar centred on that line, built
 * from a gap ring, an accent stroke ring and an accent disc with the initials on it. Each style
 * property shares one setter pattern: a new value is stored and invalidate() asks for a redraw,
 * while the same value does nothing. All geometry comes again from the view size and these
 * properties on each draw, using one Paint, one TextPaint and one RectF. Draw order matters,
 * because each shape paints over the ones before it.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.top.layouts

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.support.annotation.ColorInt
import android.support.annotation.Px
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

class TopUserLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val fillPaint = Paint()
    private val bounds = RectF()
    private val textPaint = TextPaint()

    /**
     * Used for the whole card behind the panel, for the avatar ring and for the avatar disc.
     */
    @ColorInt var accentColor = Color.WHITE
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * Insets the content panel on the left, right and bottom only, so the accent card shows around
     * it as a border. The panel's top edge sits right at headerHeight.
     */
    @Px var borderWidth = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * Y position of the content panel's top edge and also of the avatar centre, so the avatar sits
     * across the line between header and panel.
     */
    @Px var headerHeight = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    @Px var cornerRadius = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * Diameter of the accent disc behind the initials. The rings are sized outward from it.
     */
    @Px var avatarSize = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    @ColorInt var contentColor = Color.BLACK
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    @Px var avatarCircleWidth = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    @Px var avatarCircleOuterMargin = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    @Px var avatarCircleInnerMargin = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var initialsText = "N"
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var initialsTypeface: Typeface? = null
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * Read as sp and turned into pixels at draw time, so 14 draws at 14sp under the device's font
     * scale.
     */
    var initialsTextSize = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    @ColorInt var initialsTextColor = Color.WHITE
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * Fills the whole canvas before the rounded card, so it shows only in the corners the card's
     * rounding leaves open.
     */
    @ColorInt var areaColor = Color.WHITE
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }


    // Анимация
    var animDuration = 400L


    init {
        // ViewGroups skip onDraw by default. Setting a background, even a transparent one, makes
        // the framework call onDraw here.
        setBackgroundColor(Color.TRANSPARENT)
    }


    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        System.currentTimeMillis()

        // Canvas
        canvas.drawColor(areaColor)

        // Присутствующие рисунки
        val imageSize = avatarSize

        // Вычисляемые поля
        val cWidth = width.toFloat()
        val cHeight = height.toFloat()

        // Radius of the avatar disc. The disc's box l, r, t, b is centred on (cx, cy).
        val rl = imageSize / 2f
        val cx = cWidth / 2f
        val cy = headerHeight
        // Extra radius of the outer gap ring beyond the disc. Example: avatarSize 48, ring width
        // 2, inner margin 3 and outer margin 4 give a disc radius of 24 and a gap ring radius of
        // 24 + 9 = 33.
        val ics = avatarCircleWidth + avatarCircleInnerMargin + avatarCircleOuterMargin

        val l = cx - rl
        val r = cx + rl
        val t = cy - rl
        val b = cy + rl

        // A STROKE is centred on its path, so the ring's oval sits half a stroke out. Example:
        // with the numbers above the path radius is 24 + 3 + 1 = 28, and the ring spans 27 to 29.
        // That leaves 3 of gap inside it and, out to 33, 4 of contentColor outside it.
        val border = avatarCircleWidth / 2f

        fillPaint.isAntiAlias = true
        textPaint.isAntiAlias = true

        // Фон акцентного цвета
        fillPaint.color = accentColor
        fillPaint.style = Paint.Style.FILL
        fillPaint.xfermode = null
        bounds.apply {
            top = 0f + 0f
            left = 0f + 0f
            right = +cWidth - 0f
            bottom = +cHeight - 0f
        }
        // The accent card covers the full view. Its rounded corners expose areaColor.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint)


        // Участок контента под заголовком
        fillPaint.color = contentColor
        // Surface
        bounds.apply {
            top = cy
            left = 0f + borderWidth
            right = cWidth - borderWidth
            bottom = cHeight - borderWidth
        }
        // The panel repeats cornerRadius, so its bottom corners follow the card's inset by
        // borderWidth.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint)


        // Внешняя обводка вокруг рисунка
        bounds.apply {
            top = t - ics
            left = l - ics
            right = r + ics
            bottom = b + ics
        }
        fillPaint.color = contentColor
        fillPaint.style = Paint.Style.FILL_AND_STROKE
        fillPaint.strokeWidth = 0f
        // Drawn in contentColor, this disc cuts into the accent header, so the ring below appears
        // to float in a gap cut out of the header.
        canvas.drawOval(bounds, fillPaint)


        // Внутренняя обводка
        bounds.apply {
            top = t - avatarCircleInnerMargin - border
            left = l - avatarCircleInnerMargin - border
            right = r + avatarCircleInnerMargin + border
            bottom = b + avatarCircleInnerMargin + border
        }
        fillPaint.color = accentColor
        fillPaint.style = Paint.Style.STROKE
        fillPaint.strokeWidth = avatarCircleWidth
        canvas.drawOval(bounds, fillPaint)


        // Фон под рисунком
        bounds.apply {
            top = t
            left = l
            right = r
            bottom = b
        }
        fillPaint.color = accentColor
        fillPaint.style = Paint.Style.FILL
        fillPaint.strokeWidth = 0f
        // The disc covers the middle of the gap ring. Only the margin bands are left in
        // contentColor.
        canvas.drawOval(bounds, fillPaint)

        // Инициалы
        textPaint.apply {
            textSize = initialsTextSize.toSp()
            color = initialsTextColor
            typeface = initialsTypeface
        }
        // The initials are centred on the disc centre (cx, cy) both ways.
        val tx = cx.centerTextX(initialsText, textPaint)
        val ty = cy.centerTextY(initialsText, textPaint)
        canvas.drawText(initialsText, tx, ty, textPaint)

        System.currentTimeMillis()
    }


    private fun Float.centerTextX(text: String, paint: TextPaint) = this - paint.measureText(text) / 2f

    /**
     * ascent() is negative and descent() positive, so moving the baseline by minus their midpoint
     * centres the glyph box on the given y. Example: ascent -30 and descent 8 give a midpoint of
     * -11, so the baseline goes to cy + 11.
     */
    private fun Float.centerTextY(text: String, paint: TextPaint) = this - (paint.descent() + paint.ascent()) / 2f

    private fun Float.toSp() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this,
            context.resources.displayMetrics
    )
}
