package unnamed

/**
 * A call without arguments that returns R; Kotlin lambdas are passed for it.
 */
typealias BoolSupplier<R> = () -> R
