/*
 * Keeps the last raw series and a derived copy produced by ChartUtils.normalizeSeries, and serves
 * the derived copy through getValues (EMPTY before the first set). Hosts added with attachHost are
 * called on every real change.
 */
package unnamed

class FloatArrayHolder(private val smoothing: Float = DEFAULT_SIZE) : ChartSeries {

	override fun getValues(): FloatArray = smoothedValues ?: EMPTY

	override fun setValues(value: FloatArray) {
			// An array with equal contents is ignored, so no recompute or notification happens.
			// Storing a copy means a caller can later modify its own array and still be compared
			// against the old contents.
			if (rawValues == null || !rawValues!!.contentEquals(value)) {
				rawValues = value.copyOf()
				smoothedValues = FloatArray(value.size)
				ChartUtils.normalizeSeries(value, smoothedValues!!, smoothing)
				notifyObservers()
			}
		}

	private var rawValues: FloatArray? = null
	private var smoothedValues: FloatArray? = null
	private val observers = arrayListOf<ChartHost>()

	private fun notifyObservers() {
		for (observer in observers)
			observer.onChanged()
	}

	override fun attachHost(host: ChartHost) {
		observers.add(host)
	}

	companion object {
		const val DEFAULT_SIZE = 100.0f
		@JvmField
		val EMPTY = floatArrayOf()
	}
}
