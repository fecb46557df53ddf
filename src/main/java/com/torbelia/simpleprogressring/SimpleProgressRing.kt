/*
 * Draws a circular progress ring: a full background circle and, over it, an arc that starts at the
 * top and sweeps progress / maxProgress of 360 degrees. Each constructor sets stroke width,
 * colours and values once, from XML attributes when an AttributeSet is given and from defaults
 * otherwise, then copies them into the two paints. onMeasure forces a square, and onDraw
 * recomputes the bounds from the current width on every pass. setProgress and setMaxProgress only
 * store the value and invalidate.
 */
package com.torbelia.simpleprogressring

import com.talvevan.fazonplus.R
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View

class SimpleProgressRing : View {

		private object ProgressDefaults {
				/**
				 * In dp; it is multiplied by screen density before use, so density 2.0 gives a
				 * 20px stroke.
				 */
				val lineWidth = 10F
				val progress = 0
				val maxProgress = 100
				/**
				 * Canvas angles start at 3 o'clock and grow clockwise, so -90 starts the arc at 12
				 * o'clock.
				 */
				val startAngle = -90F
				object ColorDefaults {
						val progressColor = Color.RED
						val backgroundColor = Color.BLACK
				}
		}

		private var progress: Int = ProgressDefaults.progress

		private var maxProgress: Int = ProgressDefaults.maxProgress

		private var ringBackgroundColor: Int = ProgressDefaults.ColorDefaults.backgroundColor
		private var progressColor: Int = ProgressDefaults.ColorDefaults.progressColor

		private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
		private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
		private val backgroundRect = RectF()
		private var progressRect = RectF()
		private var initialized = false

		private var lineWidth = 0F;

		private var styleAttr = 0
		private var styleRes = 0

		constructor(context: Context) : super(context) {
				if (initialized) {
						return
				}

				initialized = true
				lineWidth = ProgressDefaults.lineWidth * context.resources.displayMetrics.density
				updatePaints()
		}

		constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
				readAttributes(context, attrs)
		}

		constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
				styleAttr = defStyleAttr
				readAttributes(context, attrs)
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
				styleAttr = defStyleAttr
				styleRes = defStyleRes
				readAttributes(context, attrs)
		}

		fun setProgress(progress: Int) {
				this.progress = progress
				invalidate()
		}

		fun setMaxProgress(maxProgress: Int) {
				this.maxProgress = maxProgress
				invalidate()
		}

		private fun readAttributes(context: Context, set: AttributeSet) {
				if (initialized) {
						return
				}

				initialized = true

				// styleAttr and styleRes have to be set before this call, which is why the three-
				// and four-argument constructors assign them first.
				val attrs = context.obtainStyledAttributes(set, R.styleable.SimpleProgressRing, styleAttr, styleRes)
				try {
						lineWidth = attrs.getDimension(R.styleable.SimpleProgressRing_simple_progress_ring_line_width, ProgressDefaults.lineWidth * context.resources.displayMetrics.density)
						progress = attrs.getInteger(R.styleable.SimpleProgressRing_simple_progress_ring_progress, ProgressDefaults.progress)
						maxProgress = attrs.getInteger(R.styleable.SimpleProgressRing_simple_progress_ring_max_progress, ProgressDefaults.maxProgress)
						ringBackgroundColor = attrs.getColor(R.styleable.SimpleProgressRing_simple_progress_ring_line_background_color, ProgressDefaults.ColorDefaults.backgroundColor)
						progressColor = attrs.getColor(R.styleable.SimpleProgressRing_simple_progress_ring_line_progress_color, ProgressDefaults.ColorDefaults.progressColor)
				} catch (t: Throwable) {
						t.printStackTrace()
				} finally {
						// The TypedArray is released in finally, so this also happens when a read
						// throws.
						attrs.recycle()
				}
				updatePaints()
		}

		private fun updatePaints() {
				backgroundPaint.color = ringBackgroundColor
				backgroundPaint.strokeWidth = lineWidth
				backgroundPaint.style = Paint.Style.STROKE

				progressPaint.color = progressColor
				progressPaint.strokeWidth = lineWidth
				progressPaint.style = Paint.Style.STROKE
		}

		override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec)
				// Uses the width for both sides, so the view is always square and any height from
				// the layout is ignored.
				setMeasuredDimension(measuredWidth, measuredWidth)
		}

		override fun onDraw(canvas: Canvas) {
				super.onDraw(canvas)
				// Subtracting the whole stroke width keeps the stroke, which is centred on the
				// path, inside the view. With width 200, no padding and lineWidth 20, the radius
				// is 90, the bounds are 10..190, and the stroke covers 0..200.
				val radius = (width - (paddingLeft + paddingRight) - lineWidth) / 2F
				val centerPointer = (width).toFloat() / 2F
				val leftTopPointer = centerPointer - radius
				backgroundRect.left = leftTopPointer
				backgroundRect.top = leftTopPointer
				backgroundRect.right = centerPointer + radius
				backgroundRect.bottom = centerPointer + radius

				canvas.drawArc(backgroundRect, 0F, 360F, false, backgroundPaint)

				progressRect.left = leftTopPointer
				progressRect.top = leftTopPointer
				progressRect.right = centerPointer + radius
				progressRect.bottom = centerPointer + radius

				// Progress 25 of 100 sweeps 90 degrees, from top to 3 o'clock. Because this is
				// float division, maxProgress 0 gives an infinite or NaN angle rather than an
				// exception.
				val sweepAngle = (progress.toFloat() / maxProgress) * 360F

				canvas.drawArc(progressRect, ProgressDefaults.startAngle, sweepAngle, false, progressPaint)
		}

}
