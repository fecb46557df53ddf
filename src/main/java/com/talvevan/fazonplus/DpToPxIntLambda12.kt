/*
 * Converts 12 dp to Int pixels from the current display density, with toInt truncating toward
 * zero; for example, density 2.625 gives 31.5, returned as 31.
 */
package com.talvevan.fazonplus

import com.dorteza.android.AppContext
import unnamed.BoolSupplier

internal class DpToPxIntLambda12 : BoolSupplier<Any> {
    override operator fun invoke(): Any = computePixels()

    fun computePixels(): Int {
        val metrics = AppContext.getContext().resources.displayMetrics
        return (12 * metrics.density).toInt()
    }

    companion object {
        @JvmField
        val Instance = DpToPxIntLambda12()
    }
}
