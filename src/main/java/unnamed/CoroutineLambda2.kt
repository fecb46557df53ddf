package unnamed

/**
 * A call that takes two arguments and returns R.
 */
typealias CoroutineLambda2<A, B, R> = (A, B) -> R
