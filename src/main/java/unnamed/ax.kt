package unnamed

/**
 * Density and alpha helpers under the name their callers use: sM and deP turn dp into pixels
 * through DensityHelper (sM of an Int rounds to the nearest pixel), c puts an alpha of 0..255 on a
 * colour.
 */
object ax {
    @JvmStatic
    fun sM(dp: Int): Int = Math.round(DensityHelper.dpToPx(dp.toFloat()))

    @JvmStatic
    fun sM(dp: Float): Float = DensityHelper.dpToPx(dp)

    @JvmStatic
    fun deP(dp: Float): Float = DensityHelper.dpToPx(dp)

    @JvmStatic
    fun c(color: Int, alpha: Int): Int = (color and 0x00FFFFFF) or (alpha shl 24)
}
