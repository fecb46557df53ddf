/*
 * Centres one line of text in the width and height passed to draw. The open class exposes its
 * measuring helpers as protected so subclasses can reuse them.
 */
package unnamed

import android.graphics.Canvas
import android.text.TextPaint

open class TitleText(private val title: String, private val paint: TextPaint) : ChartOverlay {

	override fun draw(canvas: Canvas, width: Float, height: Float) {
		val x = width / 2.0f - measureWidth(paint, title) / 2
		val y = baselineY(paint, title, height / 2.0f)

		canvas.drawText(title, x, y, paint)
	}

	/**
	 * textHeight is negative (descent + ascent), so subtracting half of it moves the baseline
	 * down. For example, ascent -20 and descent 5 give -15, so a midline of 100 yields a baseline
	 * of 107.5.
	 */
	protected fun baselineY(paint: TextPaint, title: String, parentMidline: Float): Float {
		return parentMidline - textHeight(paint, title) / 2
	}

	protected fun measureWidth(paint: TextPaint, title: String) = paint.measureText(title)

	protected fun textHeight(paint: TextPaint, title: String): Float {
		val height = paint.descent() + paint.ascent()

		return height
	}
}
