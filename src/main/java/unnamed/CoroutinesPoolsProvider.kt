package unnamed

import kotlin.coroutines.experimental.CoroutineContext

/**
 * The coroutine contexts that interactors and presenters launch on: [uiDispatcher] is the main
 * thread, [ioDispatcher] takes blocking network and disk work, [backgroundDispatcher] CPU work and
 * [defaultDispatcher] a small pool of the provider's own.
 */
interface CoroutinesPoolsProvider {
    val defaultDispatcher: CoroutineContext
    val uiDispatcher: CoroutineContext
    val ioDispatcher: CoroutineContext
    val backgroundDispatcher: CoroutineContext
}
