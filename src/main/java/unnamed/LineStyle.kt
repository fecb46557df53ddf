/*
 * Holds a line's colours, width and smoothing, and passes values to and from a ChartSeries. Each
 * setter notifies observers only when the value actually changes. Changes from the series reach
 * the same observers through a weak wrapper, while this object keeps the strong reference in its
 * observer field.
 */
package unnamed

import android.graphics.Color

class LineStyle @JvmOverloads constructor(private val dataHolder: ChartSeries = FloatArrayHolder()) {
	var color: Int = Color.RED
		set(value) {
			if (field != value) {
				field = value
				observers.onChanged()
			}
		}
	var strokeWidth: Float = 2.0f
		set(value) {
			if (field != value) {
				field = value
				observers.onChanged()
			}
		}
	var fillColor: Int = Color.RED
		set(value) {
			if (field != value) {
				field = value
				observers.onChanged()
			}
		}

	/**
	 * Fixed factor that CurvePainter uses to scale its control-point offsets.
	 */
	val smoothing = 0.15f
	/**
	 * Reads and writes go straight to dataHolder and do not notify from here. Notification arrives
	 * through the host attached in init.
	 */
	var values: FloatArray
		get() = dataHolder.values
		set(value) {
			dataHolder.values = value
		}

	private val observers = ObserverList()
	private val observer: ChartHost = object : ChartHost {
		override fun onChanged() { observers.onChanged() }
	}

	init {
		dataHolder.attachHost(WeakObserver(observer))
	}

	fun addObserver(observer: ChartHost) : LineStyle {
		observers.addObserver(observer)
		return this
	}
}
