/*
 * Converts 7 dp to unrounded Float pixels, rereading display density on every call; for example,
 * density 2.625 gives 18.375, boxed by invoke.
 */
package com.talvevan.fazonplus

import com.dorteza.android.AppContext
import unnamed.BoolSupplier

internal class DpToPxFloatLambda7 : BoolSupplier<Any> {
    override operator fun invoke(): Any = computeDpFloat()

    fun computeDpFloat(): Float {
        val metrics = AppContext.getContext().resources.displayMetrics
        return 7 * metrics.density
    }

    companion object {
        @JvmField
        val Instance = DpToPxFloatLambda7()
    }
}
