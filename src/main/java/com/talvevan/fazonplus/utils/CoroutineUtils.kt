package com.talvevan.fazonplus.utils

import kotlin.coroutines.experimental.CoroutineContext
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.Dispatchers
import kotlinx.coroutines.experimental.Job

/**
 * Shared coroutine pools: [ioPool] for blocking network, disk and database work, [cpuPool] for
 * computation.
 */
object CoroutineUtils {
    val ioPool: CoroutineContext = Dispatchers.IO
    val cpuPool: CoroutineContext = Dispatchers.Default
}

/**
 * Cancels the job, if there is one.
 */
fun Job?.cancelQuietly(cause: Throwable? = null) {
    this?.cancel(cause)
}

/**
 * Cancels the job of this coroutine.
 */
fun CoroutineScope.cancelJobQuietly() {
    coroutineContext[Job].cancelQuietly()
}
