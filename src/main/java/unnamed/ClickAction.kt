package unnamed

/**
 * A click's action, as [BoolSupplier]: the karma action buttons take it.
 */
typealias ClickAction<R> = () -> R
