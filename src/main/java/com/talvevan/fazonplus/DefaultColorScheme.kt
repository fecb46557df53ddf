/*
 * Implements ColorScheme by pulling colors from the supplier singletons on first access, casting
 * each Any result back to Int or IntArray and caching it for the instance's lifetime.
 */
package com.talvevan.fazonplus

import kotlin.LazyThreadSafetyMode

class DefaultColorScheme : ColorScheme {
    private val swipeRefreshColors: IntArray by lazy {
        SwipeRefreshColorsSupplier.Instance() as IntArray
    }

    /**
     * NONE mode does no locking, so concurrent first reads may run the supplier more than once.
     */
    private val accent: Int by lazy(LazyThreadSafetyMode.NONE) {
        AccentColorSupplier.Instance() as Int
    }

    private val primary: Int by lazy(LazyThreadSafetyMode.NONE) {
        PrimaryColorSupplier.Instance() as Int
    }

    private val primaryDark: Int by lazy(LazyThreadSafetyMode.NONE) {
        PrimaryDarkColorSupplier.Instance() as Int
    }

    override fun getPrimaryColor(): Int = accent
    override fun getSecondaryColor(): Int = primaryDark
    override fun getGradientColors(): IntArray = swipeRefreshColors
}
