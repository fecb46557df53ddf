/*
 * Converts 9 dp to unrounded Float pixels, rereading display density on every call; for example,
 * density 2.625 gives 23.625, boxed by invoke.
 */
package com.talvevan.fazonplus

import com.dorteza.android.AppContext
import unnamed.BoolSupplier

internal class DpToPxFloatLambda9 : BoolSupplier<Any> {
    override operator fun invoke(): Any = computeDpFloat()

    fun computeDpFloat(): Float {
        val metrics = AppContext.getContext().resources.displayMetrics
        return 9 * metrics.density
    }

    companion object {
        @JvmField
        val Instance = DpToPxFloatLambda9()
    }
}
