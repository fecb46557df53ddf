package unnamed

/**
 * Asks the tabs container to switch to the TOP tab; it carries nothing.
 */
class TopTabEvent
