/*
 * Extension helpers over Android framework and support-library calls: typed system-service
 * lookups, clipboard copying, hiding the keyboard from a dialog, runtime permissions, colors and
 * drawables. The fragment variants unwrap their context or activity with !! and forward to the
 * context or activity versions, so they need an attached fragment. The receiver-first wrappers
 * forward to the extension forms.
 */
package com.talvevan.fazonplus.utils

import android.app.Activity
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.support.v4.app.ActivityCompat
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.graphics.drawable.VectorDrawableCompat

/**
 * Returns hasPrimaryClip() after setting the clip, which says the clipboard holds some clip, not
 * that it holds this text.
 */
fun ClipboardManager.copyTextToClipboard(label: String, text: String): Boolean {
    val clipData = ClipData.newPlainText(label, text)
    setPrimaryClip(clipData)
    return hasPrimaryClip()
}

fun Context.getDownloadManager(): DownloadManager {
    return getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
}

fun Context.getClipboardManager(): ClipboardManager {
    return getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
}

/** The two helpers above with the receiver as the first argument, as the transfer screen calls them. */
@JvmName("clipboardManagerOf")
fun getClipboardManager(context: Context): ClipboardManager = context.getClipboardManager()

@JvmName("copyTextWith")
fun copyTextToClipboard(manager: ClipboardManager, label: String, text: String): Boolean = manager.copyTextToClipboard(label, text)

fun Context.getInputMethodManager(): InputMethodManager {
    return getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

@JvmName("inputMethodManagerOf")
fun getInputMethodManager(context: Context): InputMethodManager = context.getInputMethodManager()

fun Fragment.getFragmentInputMethodManager(): InputMethodManager {
    return context!!.getInputMethodManager()
}

/**
 * The dialog's window is searched for the focused view before the host activity; when neither has
 * one, the keyboard call is skipped but interceptFocusView still takes focus.
 */
fun DialogFragment.hideKeyboard(interceptFocusView: View) {
    val view = dialog?.window?.currentFocus
            ?: activity?.currentFocus

    if (view != null) {
        getFragmentInputMethodManager()
                .hideSoftInputFromWindow(view.windowToken, 0)
    }

    view?.resetFocus()

    interceptFocusView.requestFocus()
}

fun Activity.hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

fun Activity.shouldShowPermissionRationale(permission: String): Boolean {
    return ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
}

fun Activity.requestPermission(permission: String, requestCode: Int) {
    ActivityCompat.requestPermissions(
            this, arrayOf(permission), requestCode)
}

fun Fragment.getFragmentColor(colorRes: Int): Int = activity!!.getColorCompat(colorRes)

fun Activity.getColorCompat(colorRes: Int): Int =
        ContextCompat.getColor(this, colorRes)

/**
 * Wrapping and then mutating gives a drawable with its own state, so the tint does not spread to
 * other drawables from the same resource; use the returned drawable, not the receiver.
 */
fun Drawable.tintDrawable(color: Int): Drawable {
    return DrawableCompat.wrap(this).mutate().also {
        DrawableCompat.setTint(it, color)
    }
}

/**
 * The first child of the android.R.id.content frame is the root of the layout set with
 * setContentView; the cast throws if that root is not a ViewGroup.
 */
fun Activity.getContentView(): View {
    return (findViewById<View>(android.R.id.content) as ViewGroup)
            .getChildAt(0) as ViewGroup
}

fun Context.loadVectorDrawable(resId: Int): VectorDrawableCompat =
        VectorDrawableCompat.create(resources, resId, theme)!!
