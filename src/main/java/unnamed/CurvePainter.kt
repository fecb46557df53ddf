/*
 * Builds three cached Android paths from a LineStyle's values and draws them: a smoothed stroke, a
 * filled area under that stroke, and a straight-segment highlight shape. Style changes, setBounds
 * and setHighlighted all lead to refresh. refresh rebuilds the paths from the current style and
 * bounds, then notifies observers added through addObserver. draw only replays the cached paths
 * with the stored paints, so it does no layout work itself.
 */
package unnamed

import android.support.v4.graphics.ColorUtils
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

class CurvePainter(private val dataSource: LineStyle) {

	private var highlighted: Boolean = false
	private var width = 0.0f
	private var height = 0.0f
	private var paddingLeft = 0.0f
	private var paddingRight = 0.0f
	private var paddingTop = 0.0f
	private var paddingBottom = 0.0f
	private val observers = ObserverList()
	private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
	private val strokePath = Path()
	private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
	private val fillPath = Path()
	private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = ColorUtils.setAlphaComponent(Color.WHITE, 72)
		strokeWidth = 2.0f
		style = Paint.Style.STROKE
	}
	private val highlightPath = Path()
	/**
	 * Held strongly here because the data source only receives a WeakObserver wrapping it. Without
	 * this field the listener could be garbage collected, and style or value changes would stop
	 * reaching the painter.
	 */
	private val observer: ChartHost = object : ChartHost {
		override fun onChanged() { refresh() }
	}
	/**
	 * Bottom edge used to close the fill and highlight shapes. For example, height 200 with
	 * paddingTop 10 and paddingBottom 20 gives 170.
	 */
	private val contentHeight: Float get() = height - (paddingTop + paddingBottom)
	var pointCount = 0
		private set

	/**
	 * The first refresh runs before anyone can call addObserver, so it only builds the paths.
	 */
	init {
		dataSource.addObserver(WeakObserver(observer))
		observer.onChanged()
		rebuildPaths()
	}

	fun setHighlighted(value: Boolean) {
		if (highlighted != value) {
			highlighted = value
			refresh()
		}
	}

	fun draw(canvas: Canvas) {
		canvas.drawPath(fillPath, fillPaint)
		canvas.drawPath(strokePath, strokePaint)
		if (highlighted) canvas.drawPath(highlightPath, highlightPaint)
	}

	/**
	 * Rebuilds and notifies only when at least one of the six values differs, so repeated calls
	 * with the same numbers cost only the comparisons.
	 */
	fun setBounds(width: Float, height: Float, paddingLeft: Float, paddingRight: Float, paddingTop: Float, paddingBottom: Float) {
		if (this.width != width || this.height != height || this.paddingLeft != paddingLeft ||
				this.paddingRight != paddingRight || this.paddingTop != paddingTop || this.paddingBottom != paddingBottom) {
			this.width = width
			this.height = height
			this.paddingLeft = paddingLeft
			this.paddingRight = paddingRight
			this.paddingTop = paddingTop
			this.paddingBottom = paddingBottom
			refresh()
		}
	}

	private fun refresh() {
		rebuildPaths()
		observers.onChanged()
	}

	private fun rebuildPaths() {
		strokePaint.color = dataSource.color
		strokePaint.strokeWidth = dataSource.strokeWidth
		fillPaint.color = dataSource.fillColor
		val values = dataSource.values
		pointCount = values.size
		// With no values all paths are emptied, so draw paints nothing for the stroke, fill or highlight.
		if (pointCount == 0) {
			strokePath.reset()
			fillPath.reset()
			highlightPath.reset()
			return
		}

		// Sized to the value count and passed to ChartUtils.layoutPoints, then read back as the x
		// and y screen coordinates of each value.
		val points = FloatArray(pointCount)
		val yPoints = FloatArray(pointCount)
		ChartUtils.layoutPoints(width, height, values, points, yPoints, paddingLeft, paddingRight, paddingTop, paddingBottom)
		buildStrokePath(points, yPoints)
		buildFillPath(points, yPoints)
		// The highlight path is rebuilt only while highlighted is set, and draw uses it only then.
		// setHighlighted calls refresh, so the path is built when highlighting is turned on.
		if (highlighted) buildHighlightPath(points, yPoints)
	}

	private fun buildFillPath(points: FloatArray, yPoints: FloatArray) {
		if (pointCount == 0) return

		val bottom = contentHeight
		fillPath.reset()
		appendCurve(points, yPoints, fillPath)
		// Goes from the last curve point to the bottom-right corner and along the bottom to the
		// left edge. close then returns to the first point, so the region under the curve is
		// filled.
		fillPath.lineTo(width, bottom)
		fillPath.lineTo(0.0f, bottom)
		fillPath.close()
	}

	private fun buildHighlightPath(points: FloatArray, yPoints: FloatArray) {
		val bottom = contentHeight

		highlightPath.reset()
		// Unlike the fill, the top edge here joins the points with straight lines, not the
		// smoothed cubic curve.
		highlightPath.moveTo(0.0f, bottom)
		for (i in points.indices)
			highlightPath.lineTo(points[i], yPoints[i])

		highlightPath.lineTo(width, bottom)
		highlightPath.close()
	}

	private fun buildStrokePath(points: FloatArray, yPoints: FloatArray) {
		strokePath.reset()
		appendCurve(points, yPoints, strokePath)
	}

	// Joins consecutive points with cubic segments whose control points follow the neighbouring points
	private fun appendCurve(points: FloatArray, yPoints: FloatArray, path: Path) {
		if (pointCount == 0) return

		val smoothing = dataSource.smoothing

		path.moveTo(points[0], yPoints[0])

		var i = 0
		// Each pass adds one cubic from point i to point i + 1, and a single point yields only the
		// moveTo. For x values 0, 10, 20 with smoothing 0.15, the first segment gets cpx1 = 0 +
		// (10 - 0) * 0.15 = 1.5 and cpx2 = 10 - (20 - 0) * 0.15 = 7.
		while (i < pointCount - 1) {
			val cpx0 = points[i]
			val cpy0 = yPoints[i]

			val cpx3 = points[i + 1]
			val cpy3 = yPoints[i + 1]

			// At i = 0 the previous index clamps to 0, so this control point depends only on the
			// next point.
			val cpx1 = cpx0 + (cpx3 - points[clampIndex(i - 1, pointCount)]) * smoothing
			val cpy1 = cpy0 + (cpy3 - yPoints[clampIndex(i - 1, pointCount)]) * smoothing

			val cpx2 = cpx3 - (points[clampIndex(i + 2, pointCount)] - cpx0) * smoothing
			val cpy2 = cpy3 - (yPoints[clampIndex(i + 2, pointCount)] - cpy0) * smoothing

			path.cubicTo(cpx1, cpy1, cpx2, cpy2, cpx3, cpy3)
			i++
		}
	}

	/**
	 * Maps -1 to 0 and count to count - 1, so the missing neighbours of the end points read the
	 * end points themselves. Callers return before reaching here when count is zero.
	 */
	private fun clampIndex(index: Int, count: Int): Int {
		if (index < 0) return 0
		val last = count - 1
		return if (index > last) last else index
	}

	fun addObserver(observer: ChartHost) {
		observers.addObserver(observer)
	}
}
