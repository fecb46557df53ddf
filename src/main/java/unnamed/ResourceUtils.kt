package unnamed

import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import com.dorteza.android.AppContext

/**
 * Resource values read through the context that AppContext holds, so it works from any view,
 * adapter or presenter once DortezaInitProvider has run.
 */
object ResourceUtils {
    @JvmStatic
    fun getColor(@ColorRes colorResId: Int): Int = ContextCompat.getColor(AppContext.getContext(), colorResId)

    @JvmStatic
    fun getDimension(@DimenRes dimenResId: Int): Float = AppContext.getResources().getDimension(dimenResId)

    @JvmStatic
    fun getDimensionPixelSize(@DimenRes dimenResId: Int): Int = AppContext.getResources().getDimensionPixelSize(dimenResId)

    @JvmStatic
    fun getString(@StringRes stringResId: Int): String = AppContext.getResources().getString(stringResId)
}
