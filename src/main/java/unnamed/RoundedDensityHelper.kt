package unnamed

/**
 * DensityHelper's dp to pixels for a whole number of dp, rounded to the nearest pixel.
 */
object RoundedDensityHelper {
    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(DensityHelper.dpToPx(dp.toFloat()))
}
