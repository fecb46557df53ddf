/*
 * Forwards onChanged to every added observer in insertion order. Duplicates are kept and are
 * called once per addition.
 */
package unnamed

class ObserverList : ChartHost {

	private val observers = ArrayList<ChartHost>()

	override fun onChanged() {
		for (observer in observers)
			observer.onChanged()
	}

	fun addObserver(observer: ChartHost) {
		observers.add(observer)
	}
}
