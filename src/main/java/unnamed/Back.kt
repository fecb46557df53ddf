package unnamed

/**
 * Destination that leaves the current screen.
 */
class Back : Destination
