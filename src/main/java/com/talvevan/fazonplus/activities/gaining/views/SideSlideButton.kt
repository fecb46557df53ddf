/*
 * Draws a vertical column of three dots centred in the view, whose shared colour pulses from a
 * grey to the accent colour and back, on a background rounded on one side. The rounded side,
 * background colour and dot radius come from XML attributes read once at construction. onMeasure
 * rebuilds the background only when the measured width changes. Attaching to a window starts the
 * pulse animator, whose listener restarts it after each run; detaching cancels it, and the cancel
 * flag stops that restart. Each animation frame stores the colour and invalidates, so onDraw
 * paints all three dots with it.
 */
package com.talvevan.fazonplus.activities.gaining.views

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View

import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens

import com.talvevan.fazonplus.utils.ViewUtils

import unnamed.ResourceUtils
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * Side button with three dots that pulse between two colors.
 */
class SideSlideButton : View {

    enum class Position {
        LEFT,
        RIGHT
    }

    /**
     * Loops the animator by restarting it from onAnimationEnd with a 2000 ms delay, so each run is
     * followed by a pause.
     */
    class LoopAnimatorListener(private val animator: ValueAnimator) : Animator.AnimatorListener {

        // Set once the animator is cancelled, so that it is not restarted from onAnimationEnd
        private var cancelled = false

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // Android's cancel() calls onAnimationCancel and then onAnimationEnd, so without this
            // flag a cancelled animator would start again.
            if (cancelled) return
            animator.startDelay = 2000L
            animator.start()
        }

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    companion object {
        /**
         * SIZE is both the default dot diameter, since RADIUS is half of it, and part of the
         * spacing between dots in onDraw.
         */
        private val SIZE: Float by lazy { ScreenDimens.get4dpf() }
        private val RADIUS: Float by lazy { SIZE / 2f }
        private val VERTICAL_INDENT: Float by lazy { ScreenDimens.get16dpf() }
        private val COLOR_0: Int by lazy { Color.parseColor("#5E6062") }
        private val COLOR_1: Int by lazy { ResourceUtils.getColor(R.color.accent) }
    }

    private var initialized: Boolean = false
    @get:JvmName("backgroundDrawable") @set:JvmName("backgroundDrawable")
    private var background: Drawable? = null
    private var animator: Animator? = null
    private var color: Int = COLOR_0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()

    private var position: Position = Position.LEFT
    private var radius: Float = RADIUS
    private var fillColor: Int = Color.BLACK
    /**
     * Starting at -1 ensures the first onMeasure never matches a real width, so the background is
     * built at least once.
     */
    private var lastWidth: Int = -1

    constructor(context: Context) : super(context) {
        paint.color = color
        paint.style = Paint.Style.FILL
        if (Build.VERSION.SDK_INT >= 21) clipToOutline = false
        loadAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paint.color = color
        paint.style = Paint.Style.FILL
        if (Build.VERSION.SDK_INT >= 21) clipToOutline = false
        loadAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.color = color
        paint.style = Paint.Style.FILL
        if (Build.VERSION.SDK_INT >= 21) clipToOutline = false
        loadAttributes(context, attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        paint.color = color
        paint.style = Paint.Style.FILL
        if (Build.VERSION.SDK_INT >= 21) clipToOutline = false
        loadAttributes(context, attrs)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        // Every constructor calls this, and the flag makes sure attributes are applied only once
        // per instance.
        if (initialized) return
        initialized = true
        attrs ?: return
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.SideSlideButton, 0, 0)
        if (a != null) {
            try {
                fillColor = a.getColor(0, Color.BLACK)
                // Index 2 of the styleable array selects the side: 1 gives LEFT, 2 gives RIGHT,
                // and a missing or other value falls back to LEFT.
                position = when (a.getInt(2, -1)) {
                    1 -> Position.LEFT
                    2 -> Position.RIGHT
                    else -> Position.LEFT
                }
                radius = a.getDimension(1, RADIUS)
            } finally {
                a.recycle()
            }
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Skips rebuilding when the width is unchanged and a background already exists, so
        // repeated layout passes reuse the same drawable.
        if (lastWidth == measuredWidth && background != null) return
        lastWidth = measuredWidth
        val gd = GradientDrawable()
        gd.setColor(fillColor)
        when (position) {
            Position.LEFT -> {
                // cornerRadii holds x,y pairs for top-left, top-right, bottom-right and
                // bottom-left; LEFT rounds the right-hand corners with a radius equal to the
                // width, RIGHT rounds the left-hand ones.
                gd.cornerRadii = floatArrayOf(
                        0f, 0f,
                        lastWidth.toFloat(), lastWidth.toFloat(), lastWidth.toFloat(), lastWidth.toFloat(),
                        0f, 0f)
            }
            Position.RIGHT -> {
                gd.cornerRadii = floatArrayOf(
                        lastWidth.toFloat(), lastWidth.toFloat(),
                        0f, 0f, 0f, 0f,
                        lastWidth.toFloat(), lastWidth.toFloat())
            }
        }
        if (gd.bounds == null) {
            gd.bounds = android.graphics.Rect()
        }
        background = gd
        ViewUtils.setBackgroundDrawableCompat(this, gd)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startPulse()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
    }

    private fun startPulse() {
        // Cancelling first keeps a second attach from leaving two animators running, and it also
        // sets the old listener's cancelled flag.
        animator?.cancel()

        val a = createColorAnimator(COLOR_0, COLOR_1)
        a.apply {
            duration = 800L
            startDelay = 2000L
            // REVERSE with one repeat makes each run go grey to accent in 800 ms and back in 800
            // ms, 1600 ms in all, followed by the 2000 ms pause.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = 1
            interpolator = AccelerateDecelerateInterpolator()
            addListener(LoopAnimatorListener(this))
            addUpdateListener { animation ->
                color = animation.animatedValue as Int
                invalidate()
            }
            start()
        }
        animator = a
    }

    private fun createColorAnimator(colorFrom: Int, colorTo: Int): ValueAnimator {
        // From API 21 ofArgb interpolates the packed colour ints, while older versions get the
        // same result through an ArgbEvaluator.
        return if (Build.VERSION.SDK_INT >= 21)
            ObjectAnimator.ofArgb(colorFrom, colorTo)
        else
            ObjectAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCircle(canvas)
        // The outer dots sit VERTICAL_INDENT + SIZE above and below the centre; with 16dp and 4dp
        // their centres are 20dp from the middle dot.
        drawCircle(canvas, dy = -VERTICAL_INDENT - SIZE)
        drawCircle(canvas, dy = +VERTICAL_INDENT + SIZE)
    }

    /**
     * Reuses the bounds field rather than allocating in onDraw, setting it to a square of side 2 ×
     * radius around the view centre shifted by dx and dy.
     */
    private fun drawCircle(canvas: Canvas, dx: Float = 0f, dy: Float = 0f) {
        val cw = width / 2f
        val ch = height / 2f

        bounds.top = ch - radius + dy
        bounds.bottom = ch + radius + dy

        bounds.right = cw + radius + dx
        bounds.left = cw - radius + dx

        // Reads the latest animated colour each time, so every dot drawn in one frame shares it.
        paint.color = color
        canvas.drawOval(bounds, paint)
    }
}
