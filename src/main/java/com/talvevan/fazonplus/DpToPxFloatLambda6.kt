/*
 * Converts 6 dp to unrounded Float pixels, rereading display density on every call; for example,
 * density 2.625 gives 15.75, boxed by invoke.
 */
package com.talvevan.fazonplus

import com.dorteza.android.AppContext
import unnamed.BoolSupplier

internal class DpToPxFloatLambda6 : BoolSupplier<Any> {
    override operator fun invoke(): Any = computeDpFloat()

    fun computeDpFloat(): Float {
        val metrics = AppContext.getContext().resources.displayMetrics
        return 6 * metrics.density
    }

    companion object {
        @JvmField
        val Instance = DpToPxFloatLambda6()
    }
}
