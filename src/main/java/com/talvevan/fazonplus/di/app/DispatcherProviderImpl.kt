/*
 * Maps the four coroutine context roles onto dispatchers: a two-thread checkSuspects pool created
 * per instance for the default, the Android UI context, and CoroutineUtils' shared io and cpu
 * pools.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.utils.CoroutineUtils
import kotlin.coroutines.experimental.CoroutineContext
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.newFixedThreadPoolContext
import unnamed.CoroutinesPoolsProvider

class DispatcherProviderImpl : CoroutinesPoolsProvider {

    override val defaultDispatcher: CoroutineContext = newFixedThreadPoolContext(2, "checkSuspects")
    override val uiDispatcher: CoroutineContext = UI
    override val ioDispatcher: CoroutineContext = CoroutineUtils.ioPool
    override val backgroundDispatcher: CoroutineContext = CoroutineUtils.cpuPool
}
