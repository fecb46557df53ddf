/*
 * Pairs a target screen name with an optional Bundle of arguments.
 */
package unnamed

import android.os.Bundle

data class NavigationEvent(val screen: String, val bundle: Bundle? = null)
