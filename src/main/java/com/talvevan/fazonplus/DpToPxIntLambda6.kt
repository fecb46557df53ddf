/*
 * Converts 6 dp to Int pixels from the current display density, with toInt truncating toward zero;
 * for example, density 2.625 gives 15.75, returned as 15.
 */
package com.talvevan.fazonplus

import com.dorteza.android.AppContext
import unnamed.BoolSupplier

internal class DpToPxIntLambda6 : BoolSupplier<Any> {
    override operator fun invoke(): Any = computePixels()

    fun computePixels(): Int {
        val metrics = AppContext.getContext().resources.displayMetrics
        return (6 * metrics.density).toInt()
    }

    companion object {
        @JvmField
        val Instance = DpToPxIntLambda6()
    }
}
