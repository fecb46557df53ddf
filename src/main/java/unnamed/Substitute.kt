/*
 * Destination carrying a screen key plus optional, untyped transition data.
 */
package unnamed

data class Substitute(
	val screenKey: String,
	val transitionData: Any?
) : Destination
