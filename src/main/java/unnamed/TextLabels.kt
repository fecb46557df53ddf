/*
 * Draws a row of text labels, each centred in an equal-width slot across a band, and can add a
 * thin vertical marker through each label centre. Each setter returns early when the value is
 * unchanged; otherwise it updates the paint and calls invalidate. getLabelHeight returns offset,
 * which starts at 0 and may be set to null.
 */
package unnamed

import android.support.v4.graphics.ColorUtils
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface

class TextLabels : ChartAxis {

	private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = Color.WHITE
		textSize = DensityHelper.dpToPx(16.0f)
	}
	private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = ColorUtils.setAlphaComponent(Color.WHITE, 80)
		style = Paint.Style.FILL
	}
	private var labelTexts: List<CharSequence> = emptyList()

	override fun setLabels(labels: List<CharSequence>) {
			if (labelTexts != labels) {
				labelTexts = labels
				invalidate()
			}
		}
	override fun getLabelHeight(): Float? = offset
	var isShowMarkers = false
		private set
	private var textSize = textPaint.textSize
	private var textColor = Color.WHITE
	private var offset: Float? = 0.0f
	private val observers = ObserverList()

	/**
	 * Turns the marker lines drawn by drawLabels on or off.
	 */
	override fun setTestMode(value: Boolean) {
		if (isShowMarkers != value) {
			isShowMarkers = value
			invalidate()
		}
	}

	fun setTypeface(value: Typeface?) {
		if (typeface != value) {
			typeface = value
			textPaint.typeface = value
			invalidate()
		}
	}

	private var typeface: Typeface? = null

	fun setTextSize(value: Float) {
		if (textSize != value) {
			textSize = value
			textPaint.textSize = value
			invalidate()
		}
	}

	fun setTextColor(value: Int) {
		if (textColor != value) {
			textColor = value
			textPaint.color = value
			invalidate()
		}
	}

	fun setOffset(value: Float?) {
		if (offset != value) {
			offset = value
			invalidate()
		}
	}

	override fun drawLabels(canvas: Canvas, count: Int, x1: Float, y1: Float, x2: Float, y2: Float) {
		val slotHeight = y2 - y1
		// Dividing by count + 1 leaves half a slot of margin on each side. For x1 = 0, x2 = 400
		// and count 3, slotWidth is 100, and the label centres land at 100, 200 and 300.
		val slotWidth = (x2 - x1) / (count + 1)

		var x = x1 + slotWidth / 2f
		for(i in 0 until count) {
			// count must not exceed labelTexts.size.
			val label = labelTexts[i]
			val textWidth = textPaint.measureText(label, 0,label.length)
			// ascent is negative, so this is minus the text's vertical extent. For example, ascent
			// -12 and descent 3 give -9.
			val textHeight = textPaint.descent() + textPaint.ascent()
			val centeredTextX = x + (slotWidth - textWidth) / 2
			val centeredX  = centeredTextX + textWidth / 2
			// With y1 = 0, y2 = 40 and textHeight -9, the baseline is at (40 + 9) / 2 = 24.5,
			// which centres the text vertically in the band.
			canvas.drawText(label, 0, label.length, centeredTextX, y1 + (slotHeight - textHeight) / 2f, textPaint)
			
			if (isShowMarkers) {
				// line in the center of label
				canvas.drawRect(centeredX - 1f, 0f, centeredX + 1f, canvas.height.toFloat(), markerPaint)
			}
			x += slotWidth
		}
	}

	private fun invalidate() {
		observers.onChanged()
	}
}
