package unnamed

/**
 * Density helpers under the name their callers use: sM and deP turn dp into pixels through
 * DensityHelper (sM of an Int rounds to the nearest pixel).
 */
object ax {
    @JvmStatic
    fun sM(dp: Int): Int = Math.round(DensityHelper.dpToPx(dp.toFloat()))

    @JvmStatic
    fun sM(dp: Float): Float = DensityHelper.dpToPx(dp)

    @JvmStatic
    fun deP(dp: Float): Float = DensityHelper.dpToPx(dp)
}
