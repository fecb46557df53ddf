package unnamed

/**
 * A call that maps T to R; Kotlin lambdas and function references are passed for it.
 */
typealias ViewAction<T, R> = (T) -> R
