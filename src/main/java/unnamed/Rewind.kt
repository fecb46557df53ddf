/*
 * Destination that identifies its target screen only by screenKey.
 */
package unnamed

data class Rewind(
	val screenKey: String
) : Destination
