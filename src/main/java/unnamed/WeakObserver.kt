/*
 * Forwards onChanged only while the wrapped listener is still strongly reachable elsewhere. After
 * it is collected, calls do nothing.
 */
package unnamed

import java.lang.ref.WeakReference

class WeakObserver(delegate: ChartHost) : ChartHost {

    private val delegateRef = WeakReference<ChartHost>(delegate)

    override fun onChanged() {
        delegateRef.get()?.onChanged()
    }
}
