/*
 * Shortcuts for layout-size constants, resource lookups through ContextHolder.context, layout
 * inflation from activities and fragments, dp-to-pixel conversion, window flag changes and the
 * status bar height.
 */
@file:JvmName("ViewExtensionsKt")

package unnamed

import android.app.Activity
import android.content.Context
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.DrawableRes
import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

val matchParent = ViewGroup.LayoutParams.MATCH_PARENT

val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT

fun getColor(@ColorRes colorResId: Int) = ContextCompat.getColor(ContextHolder.context, colorResId)

fun getDimension(@DimenRes dimenResId: Int) = ContextHolder.context.resources.getDimension(dimenResId)

fun getDrawable(@DrawableRes drawableResId: Int) = ContextCompat.getDrawable(ContextHolder.context, drawableResId)

/**
 * A null root means the attributes of the layout's root element are not turned into layout params.
 */
fun LayoutInflater.inflate(@LayoutRes layoutId: Int): View = inflate(layoutId, null)

fun <T : View> View.findView(@IdRes id: Int): T = findViewById<View>(id) as T

fun Activity.inflateFromActivity(@LayoutRes layoutId: Int): View = layoutInflater.inflate(layoutId)

fun Fragment.inflateLayout(@LayoutRes layoutId: Int): View = layoutInflater.inflate(layoutId)

/** inflateLayout with the fragment as an argument (the shop tabs) or as the receiver (the suspects screen). */
@JvmName("inflateFor")
fun inflate(fragment: Fragment, @LayoutRes layoutId: Int): View = fragment.inflateLayout(layoutId)

fun Fragment.inflate(@LayoutRes layoutId: Int): View = inflateLayout(layoutId)

/**
 * toInt truncates. For example, 3 dp at density 1.5 gives 4.5 and then 4.
 */
fun getPixelSize(dp: Int) = dpToPxWithContext(dp.toFloat(), ContextHolder.context).toInt()

fun dpToPx(dp: Float): Float = dpToPxWithContext(dp, ContextHolder.context)

fun dpToPxWithContext(dp: Float, context: Context) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

/**
 * or sets the given bits and and with inv clears them. With bits 0x4, flags 0x1 become 0x5 when on
 * and stay 0x1 when off. Assigning attributes back is what makes the window apply the change.
 */
fun Activity.setWindowFlag(bits: Int, on: Boolean) {
    val win = window
    val winParams = win.attributes

    if (on)
        winParams.flags = winParams.flags or bits
    else
        winParams.flags = winParams.flags and bits.inv()

    win.attributes = winParams
}

fun Context.getStatusBarHeight(): Int {
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    // getIdentifier returns 0 when no such platform dimension exists, and then the height is
    // reported as 0.
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}

/**
 * Needs its own JVM name for the same reason as inflateFor: the Fragment.inflateLayout extension
 * also compiles to inflateLayout(Fragment, int).
 */
@JvmName("inflateLayoutOf")
fun inflateLayout(fragment: Fragment, @LayoutRes layoutId: Int): View = fragment.inflateLayout(layoutId)
