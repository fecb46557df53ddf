/*
 * Both methods default to no-ops, so an implementer overrides only the half it needs.
 */
package unnamed

import android.os.Bundle

interface StateRestorable {
	fun saveState(bundle: Bundle) {}

	fun restoreState(bundle: Bundle) {}
}
