package unnamed

/**
 * Destination that puts a screen in place of the current one.
 */
data class Replace(
	val screenKey: String,
	val transitionData: Any?
) : Destination
