/*
 * Supplies the color resolved from R.color.primary_dark through a single shared BoolSupplier
 * instance, whose invoke returns the Int boxed as Any.
 */
package com.talvevan.fazonplus

import unnamed.BoolSupplier
import unnamed.ResourceUtils

internal class PrimaryDarkColorSupplier private constructor() : BoolSupplier<Any> {
    companion object {
        @JvmField
        val Instance = PrimaryDarkColorSupplier()
    }

    override operator fun invoke(): Any = computePrimaryDarkColor()

    fun computePrimaryDarkColor(): Int {
        return ResourceUtils.getColor(R.color.primary_dark)
    }
}
