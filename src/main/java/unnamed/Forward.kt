package unnamed

/**
 * Destination that opens a screen on top of the current one, keeping the current one to go back to.
 */
data class Forward(
	val screenKey: String,
	val transitionData: Any?
) : Destination
