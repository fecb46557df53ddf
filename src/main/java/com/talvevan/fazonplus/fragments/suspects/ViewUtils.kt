package com.talvevan.fazonplus.fragments.suspects

import android.os.Looper
import android.view.View
import android.view.ViewGroup

/**
 * Returns true when [view] is a direct child of [viewGroup].
 * Must be called on the main thread.
 */
fun containsChildView(viewGroup: ViewGroup, view: View): Boolean {
    return containsChild(viewGroup, view)
}

private fun containsChild(viewGroup: ViewGroup, view: View): Boolean {
    // Views may only be read on the main thread, so any other thread gets
    // IllegalThreadStateException.
    if (Looper.getMainLooper() !== Looper.myLooper()) {
        throw IllegalThreadStateException()
    }

    val childCount = viewGroup.childCount

    for (i in 0 until childCount) {
        try {
            // Only the same instance counts, not an equal view. An exception from one lookup is
            // ignored and the scan goes on.
            if (viewGroup.getChildAt(i) === view) {
                return true
            }
        } catch (t: Throwable) {
        }
    }

    return false
}
