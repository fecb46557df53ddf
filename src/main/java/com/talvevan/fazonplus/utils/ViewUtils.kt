/*
 * View, window and text helpers: setting backgrounds while keeping padding on older platforms,
 * colors from resource ids, typed view lookup, focus and visibility toggles, and deferring work
 * until a view has a usable size. Most are extensions with no shared state. The ViewUtils object
 * and the top-level setFontByName only forward to them for callers that name them as plain
 * functions.
 */
package com.talvevan.fazonplus.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import com.talvevan.ui.setBackgroundCompat
import unnamed.TypefaceHelper

const val MATCH_PARENT = FrameLayout.LayoutParams.MATCH_PARENT

const val WRAP_CONTENT = FrameLayout.LayoutParams.WRAP_CONTENT

val RecyclerView.ViewHolder.context: Context
    get() = itemView.context

inline val RecyclerView.ViewHolder.theme: Resources.Theme
    get() = itemView.context.theme

/**
 * The double-bang throws when the drawable has no constant state. mutate() on the new copy keeps
 * later changes, such as alpha or tint, from reaching other drawables that share the same state.
 */
fun Drawable.mutableCopy(): Drawable = constantState!!.newDrawable().mutate()

/**
 * With a null root, the layout params of the layout's own root are not applied, so the caller must
 * set them when adding the view.
 */
fun LayoutInflater.inflateView(@LayoutRes layoutId: Int): View = inflate(layoutId, null)

fun View.setBackgroundColorRes(@ColorRes colorId: Int)
        = setBackgroundColorCompat(ContextCompat.getColor(context, colorId))

fun View.setBackgroundColorCompat(@ColorInt color: Int) {
    setBackgroundCompat(ColorDrawable(color))
}

/**
 * Below Lollipop, setting a background can replace the view's padding with the drawable's padding,
 * so the four values are saved first and restored afterwards.
 */
fun View.setBackgroundDrawableCompat(drawable: Drawable?) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        // Keep the padding across the background change
        val left = paddingLeft
        val top = paddingTop
        val right = paddingRight
        val bottom = paddingBottom

        ViewCompat.setBackground(this, drawable)

        setPadding(left, top, right, bottom)
    } else {
        ViewCompat.setBackground(this, drawable)
    }
}

/**
 * Does nothing below Lollipop, where the window has no navigation bar color setter.
 */
inline fun Window.setNavigationBarColorRes(@ColorRes id: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        navigationBarColor = ContextCompat.getColor(context, id)
}

inline fun Window.setStatusBarColorRes(@ColorRes id: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        statusBarColor = ContextCompat.getColor(context, id)
}

inline fun Window.setWindowBackgroundColor(@ColorRes id: Int) {
    setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, id)))
}

@Suppress("UNCHECKED_CAST")
fun <T : View> View.findViewByIdTyped(@IdRes id: Int): T {
    val view: View = findViewById<View>(id)!!
    return view as T
}

inline fun View.resetFocus() {
    clearFocus()
    // Toggle focusability off and on again
    isFocusableInTouchMode = false
    isFocusable = false
    isFocusableInTouchMode = true
    isFocusable = true
}

fun View.setVisibleOrGone(visibility: Boolean) {
    this.visibility = if (visibility) View.VISIBLE else View.GONE
}

fun TextView.setTextSpannable(sq: CharSequence)
        = setText(sq, TextView.BufferType.SPANNABLE)

fun TextView.setFontByName(value: String) {
    typeface = TypefaceHelper.loadTypeface(value)
}

/**
 * visibleView is made visible even if it is not a child of this group, and every other child is
 * set to GONE.
 */
inline fun ViewGroup.showOnlyChild(visibleView: View) {
    visibleView.visibility = View.VISIBLE

    for (i in 0 until childCount) {
        val child = getChildAt(i)

        if (child != visibleView) {
            child.visibility = View.GONE
        }
    }
}

@SuppressLint("RestrictedApi")
fun Toolbar.getToolbarChildAt(index: Int) = ToolbarUtils.findMenuItemView(this, index)

/**
 * Runs block at once if the view is laid out and both sides exceed 1 px. Otherwise it waits for a
 * global layout pass, removes the listener and runs block once. With ignoreEmpty, passes where
 * width and height are both at most 0 are skipped and the listener stays registered.
 */
fun View.whenLaidOut(ignoreEmpty: Boolean = false, block: () -> Unit) {
    if (!ViewCompat.isLaidOut(this)
            || width <= 1 || height <= 1) {

        viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {

            // The observer is captured at registration because the view's observer can change.
            // Removal goes through the captured observer while it is alive, and through the
            // current one otherwise.
            val treeObserver: ViewTreeObserver = viewTreeObserver

            override fun onGlobalLayout() {
                if (ignoreEmpty && width <= 0 && height <= 0)
                    return

                (if (treeObserver.isAlive) treeObserver else viewTreeObserver)
                        .removeOnGlobalLayoutListener(this)

                block()
            }
        })
    } else {
        block()
    }
}

fun TextView.setTextColorRes(@ColorRes id: Int) {
    setTextColor(ContextCompat.getColor(context, id))
}

/**
 * The helpers above for callers that name them through ViewUtils.
 */
object ViewUtils {
    fun getContext(holder: RecyclerView.ViewHolder): Context = holder.context
    fun mutableCopy(drawable: Drawable): Drawable = drawable.mutableCopy()
    fun inflateView(inflater: LayoutInflater, @LayoutRes layoutId: Int): View = inflater.inflateView(layoutId)
    fun setBackgroundDrawableCompat(view: View, drawable: Drawable?) = view.setBackgroundDrawableCompat(drawable)
    fun setBackgroundColorRes(view: View, @ColorRes colorId: Int) = view.setBackgroundColorRes(colorId)
    fun setLayeredBackground(view: View, vararg layers: Drawable) = view.setBackgroundDrawableCompat(LayerDrawable(layers))
    fun <T : View> findView(view: View, @IdRes id: Int): T = view.findViewByIdTyped(id)
    fun resetFocus(view: View) = view.resetFocus()
    fun setVisibleOrGone(view: View, visibility: Boolean) = view.setVisibleOrGone(visibility)
    fun setTextSpannable(textView: TextView, sq: CharSequence) = textView.setTextSpannable(sq)
    fun setFontByName(textView: TextView, value: String) = textView.setFontByName(value)
    /**
     * Always uses ignoreEmpty = false.
     */
    fun whenLaidOut(view: View, block: () -> Unit) = view.whenLaidOut(block = block)
}

@JvmName("setFontByNameOf")
fun setFontByName(textView: TextView, value: String) = textView.setFontByName(value)
