/*
 * Supplies the color resolved from R.color.primary through a single shared BoolSupplier instance,
 * whose invoke returns the Int boxed as Any.
 */
package com.talvevan.fazonplus

import unnamed.BoolSupplier
import unnamed.ResourceUtils

internal class PrimaryColorSupplier private constructor() : BoolSupplier<Any> {
    companion object {
        @JvmField
        val Instance = PrimaryColorSupplier()
    }

    override operator fun invoke(): Any = computePrimaryColor()

    fun computePrimaryColor(): Int {
        return ResourceUtils.getColor(R.color.primary)
    }
}
