/*
 * Scales a dp value by the system display density and returns the dp value unchanged if that
 * lookup throws.
 */
package unnamed

import android.content.res.Resources

object DensityHelper {
    fun dpToPx(dp: Float): Float {
        var result = dp
        try {
            result *= Resources.getSystem().displayMetrics.density
        } catch (e: Exception) {

        }

        return result
    }
}
