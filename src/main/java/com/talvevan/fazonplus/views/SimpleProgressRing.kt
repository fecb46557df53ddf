/*
 * Draws a circular progress ring: a full-circle background stroke with a progress arc on top,
 * sweeping clockwise from the top in proportion to progress over maxProgress. Stroke width,
 * colors, progress and max come from the SimpleProgressRing styleable or fall back to Defaults,
 * and updatePaints copies them into the two stroke paints. The initialized flag makes setup run
 * once per instance, whichever constructor runs. Height is forced equal to width, and setProgress
 * and setMaxProgress only store the value and redraw.
 */
package com.talvevan.fazonplus.views

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.dorteza.android.AppContext.getContext as context
import com.talvevan.fazonplus.R

class SimpleProgressRing : View {
    private var progress = Defaults.defaultProgress
    private var maxProgress = Defaults.defaultMax
    private var ringBackgroundColor = Defaults.Colors.backgroundColor
    private var progressColor = Defaults.Colors.progressColor

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val arcRect = RectF()
    private var progressRect = RectF()

    private var initialized = false

    private var strokeWidth = 0f

    constructor(context: Context) : super(context) {
        if (!initialized) {
            initialized = true
            // The default width is in dp and is scaled by the density from the imported context()
            // function, e.g. 10 at density 2 gives 20px.
            strokeWidth = Defaults.defaultWidth * context().resources.displayMetrics.density
            updatePaints()
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initAttributes(context, attrs)
    }

    /**
     * Must run after the fields are set, since the paints hold their own copies of color and
     * width.
     */
    private fun updatePaints() {
        backgroundPaint.apply {
            color = ringBackgroundColor
            strokeWidth = this@SimpleProgressRing.strokeWidth
            style = Paint.Style.STROKE
        }
        progressPaint.apply {
            color = progressColor
            strokeWidth = this@SimpleProgressRing.strokeWidth
            style = Paint.Style.STROKE
        }
    }

    private fun initAttributes(context: Context, attrs: AttributeSet) {
        if (!initialized) {
            initialized = true
            // Styleable indexes: 0 background color, 1 progress color, 2 stroke width, 3 max, 4
            // progress.
            val styleable = context.resources.obtainAttributes(attrs, R.styleable.SimpleProgressRing)
            try {
                strokeWidth = styleable.getDimension(2, Defaults.defaultWidth * context().resources.displayMetrics.density)
                progress = styleable.getInteger(4, Defaults.defaultProgress)
                maxProgress = styleable.getInteger(3, Defaults.defaultMax)
                ringBackgroundColor = styleable.getColor(0, Defaults.Colors.backgroundColor)
                progressColor = styleable.getColor(1, Defaults.Colors.progressColor)
            } catch (thr: Throwable) {
                thr.printStackTrace()
            } finally {
                styleable.recycle()
            }
            updatePaints()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Uses the measured width for both sides, so the ring is drawn in a square.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This is the radius of the stroke centerline. The stroke straddles the path, so
        // subtracting its full width keeps the outer edge inside the padding. E.g. width 200,
        // padding 10 per side and stroke 20 give 80, a circle over 20..180 whose stroke reaches
        // 10..190.
        val half = (width - (paddingLeft + paddingRight) - strokeWidth) / 2f
        val x = width / 2f
        val y = width / 2f
        arcRect.apply {
            left = x - half
            top = x - half
            right = x + half
            bottom = y + half
        }
        canvas.drawArc(arcRect, 0f, 360f, false, backgroundPaint)
        progressRect.apply {
            left = x - half
            top = y - half
            right = x + half
            bottom = y + half
        }
        // Sweep in degrees, e.g. progress 25 of max 100 gives 90, a quarter ring.
        val progressRatio = (progress.toFloat() / maxProgress) * 360f
        canvas.drawArc(progressRect, Defaults.startAngle, progressRatio, false, progressPaint)
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    fun setMaxProgress(maxProgress: Int) {
        this.maxProgress = maxProgress
        invalidate()
    }

    private object Defaults {
        private val DEFAULT_WIDTH = 10f
        private val DEFAULT_PROGRESS = 0
        private val DEFAULT_MAX = 100
        /**
         * Android measures arc angles clockwise from 3 o'clock, so -90 starts the progress arc at
         * the top.
         */
        private val START_ANGLE = -90f

        val defaultWidth: Float
            get() = DEFAULT_WIDTH

        val defaultProgress: Int
            get() = DEFAULT_PROGRESS

        val defaultMax: Int
            get() = DEFAULT_MAX

        val startAngle: Float
            get() = START_ANGLE

        object Colors {
            /**
             * These hex literals exceed Int.MAX_VALUE and are Longs, so toInt() is needed to get
             * packed ARGB ints.
             */
            private val PROGRESS_COLOR = 0xFFFF0000.toInt()
            private val BACKGROUND_COLOR = 0xFF000000.toInt()

            val progressColor: Int
                get() = PROGRESS_COLOR

            val backgroundColor: Int
                get() = BACKGROUND_COLOR
        }
    }
}
