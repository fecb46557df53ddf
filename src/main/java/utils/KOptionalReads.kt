package utils

/**
 * The value, or null when empty.
 */
fun <T> KOptional<T>.orNull(): T? = value

/**
 * Runs the block on the value when present.
 */
fun <T, R> KOptional<T>.applyIfPresent(block: T.() -> R): R? = map(block)
