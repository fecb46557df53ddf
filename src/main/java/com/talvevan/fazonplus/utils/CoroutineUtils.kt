package com.talvevan.fazonplus.utils

import kotlin.coroutines.experimental.CoroutineContext
import kotlinx.coroutines.experimental.Dispatchers

/**
 * Shared coroutine pools: [ioPool] for blocking network, disk and database work, [cpuPool] for
 * computation.
 */
object CoroutineUtils {
    val ioPool: CoroutineContext = Dispatchers.IO
    val cpuPool: CoroutineContext = Dispatchers.Default
}
