/*
 * Starts a suspend lambda as a new coroutine and resumes it with Unit through resumeCancellable;
 * the suppression lets the file reach declarations that are not public outside their library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.experimental.Continuation
import kotlin.coroutines.experimental.intrinsics.createCoroutineUnchecked
import kotlinx.coroutines.experimental.resumeCancellable

fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>) {
    createCoroutineUnchecked(completion).resumeCancellable(Unit)
}

fun <R, T> (suspend R.() -> T).startCoroutine(receiver: R, completion: Continuation<T>) {
    createCoroutineUnchecked(receiver, completion).resumeCancellable(Unit)
}
