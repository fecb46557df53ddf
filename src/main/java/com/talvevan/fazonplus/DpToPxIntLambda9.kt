/*
 * Converts 9 dp to Int pixels from the current display density, with toInt truncating toward zero;
 * for example, density 1.5 gives 13.5, returned as 13.
 */
package com.talvevan.fazonplus

import com.dorteza.android.AppContext
import unnamed.BoolSupplier

internal class DpToPxIntLambda9 : BoolSupplier<Any> {
    override operator fun invoke(): Any = computePixels()

    fun computePixels(): Int {
        val metrics = AppContext.getContext().resources.displayMetrics
        return (9 * metrics.density).toInt()
    }

    companion object {
        @JvmField
        val Instance = DpToPxIntLambda9()
    }
}
