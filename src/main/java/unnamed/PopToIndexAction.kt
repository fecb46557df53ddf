package unnamed

/**
 * Destination that goes back to the screen at the given index.
 */
data class PopToIndexAction(
	val index: Int
) : Destination
