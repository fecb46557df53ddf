package com.torbelia.browserview

import android.content.Context
import android.webkit.WebBackForwardList
import android.webkit.WebHistoryItem

/**
 * Checks if there's more than one entry in this back forward list.
 *
 * @return true if there are multiple entries, false otherwise
 */
fun WebBackForwardList.canGoBack() = hasMultipleEntries()

/**
 * Retrieves the previous item in this back forward list, if available.
 * Returns null if there is no previous item.
 *
 * @return WebHistoryItem for the previous entry, or null if not available
 */
fun WebBackForwardList.getPreviousItem() = findPreviousItem()

/**
 * Returns the default color style, [ColorStyle.DARK].
 */
fun getDefaultStyle() = defaultStyle

/**
 * Converts this density-independent pixel (dp) value to pixels (px)
 * based on the device's display metrics.
 *
 * @param context The context used to access the display metrics
 * @return The equivalent pixel value as an Int
 */
fun Int.dpToPx(context: Context): Int {
    val density = context.resources.displayMetrics.density
    return (this * density).toInt()
}

/**
 * Converts this density-independent pixel (dp) value to pixels (px)
 * based on the device's display metrics.
 *
 * @param context The context used to access the display metrics
 * @return The equivalent pixel value as a Float
 */
fun Float.dpToPx(context: Context): Float {
    val density = context.resources.displayMetrics.density
    return (this * density)
}

/**
 * Converts the given color resource ID to its actual color value.
 *
 * @param colorRes The Android color resource ID
 * @return The color value (ARGB)
 */
fun Context.getColorCompat(colorRes: Int): Int {
    return resources.getColor(colorRes)
}


private val defaultStyle = ColorStyle.DARK

private fun WebBackForwardList.hasMultipleEntries() = size > 1

private fun WebBackForwardList.findPreviousItem(): WebHistoryItem? {
    return if (currentIndex > 0) {
        getItemAtIndex(currentIndex - 1)
    } else {
        null
    }
}
