/*
 * Supplies the color resolved from R.color.accent through a single shared BoolSupplier instance,
 * whose invoke returns the Int boxed as Any.
 */
package com.talvevan.fazonplus

import unnamed.BoolSupplier
import unnamed.ResourceUtils

internal class AccentColorSupplier private constructor() : BoolSupplier<Any> {
    companion object {
        @JvmField
        val Instance = AccentColorSupplier()
    }

    override operator fun invoke(): Any = computeAccentColor()

    fun computeAccentColor(): Int {
        return ResourceUtils.getColor(R.color.accent)
    }
}
