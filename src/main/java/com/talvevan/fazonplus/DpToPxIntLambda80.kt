/*
 * Converts 80 dp to Int pixels from the current display density, with toInt truncating toward
 * zero; for example, density 1.33 gives 106.4, returned as 106.
 */
package com.talvevan.fazonplus

import com.dorteza.android.AppContext
import unnamed.BoolSupplier

internal class DpToPxIntLambda80 : BoolSupplier<Any> {
    override operator fun invoke(): Any = computePixels()

    fun computePixels(): Int {
        val metrics = AppContext.getContext().resources.displayMetrics
        return (80 * metrics.density).toInt()
    }

    companion object {
        @JvmField
        val Instance = DpToPxIntLambda80()
    }
}
