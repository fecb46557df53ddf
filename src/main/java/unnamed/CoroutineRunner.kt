/*
 * Invokes a suspend lambda, with or without a receiver, directly on the caller's thread with the
 * completion as its continuation, and forwards a synchronous result or exception to it.
 */
package unnamed

import kotlin.coroutines.experimental.Continuation
import kotlin.coroutines.experimental.intrinsics.COROUTINE_SUSPENDED

fun <T> (suspend () -> T).runCoroutine(completion: Continuation<T>) {
    val result = try {
        (this as Function1<Continuation<T>, Any?>).invoke(completion)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
        return
    }
    // A suspended lambda resumes completion itself later, so resuming it here as well would
    // deliver the result twice.
    if (result === COROUTINE_SUSPENDED) return
    completion.resume(result as T)
}

fun <R, T> (suspend R.() -> T).runCoroutine(receiver: R, completion: Continuation<T>) {
    val result = try {
        (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
        return
    }
    if (result === COROUTINE_SUSPENDED) return
    completion.resume(result as T)
}
