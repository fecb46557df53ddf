package unnamed

/**
 * Destination that goes back to the screen with the given key; a null key goes back to the root.
 */
data class BackTo(
	val screenKey: String?
) : Destination
