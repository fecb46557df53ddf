/*
 * Builds a new four-color IntArray from color resources on each call, in the order accent,
 * amber_500, blue_500, green_500, which invoke returns boxed as Any.
 */
package com.talvevan.fazonplus

import unnamed.BoolSupplier
import unnamed.ResourceUtils

internal class SwipeRefreshColorsSupplier private constructor() : BoolSupplier<Any> {
    companion object {
        @JvmField
        val Instance = SwipeRefreshColorsSupplier()
    }

    override operator fun invoke(): Any = computeSwipeRefreshColors()

    fun computeSwipeRefreshColors(): IntArray {
        val cyan = ResourceUtils.getColor(R.color.accent)
        val amber = ResourceUtils.getColor(R.color.amber_500)
        val blue = ResourceUtils.getColor(R.color.blue_500)
        val green = ResourceUtils.getColor(R.color.green_500)
        // DefaultColorScheme caches this array once per instance, so all of its readers get the
        // same array object.
        return intArrayOf(cyan, amber, blue, green)
    }
}
