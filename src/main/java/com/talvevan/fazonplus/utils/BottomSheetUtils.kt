/*
 * Replaces the behavior on a dialog's design bottom sheet with a CustomBottomSheetBehavior built
 * around the existing BottomSheetBehavior. It registers the callback, lets the caller configure
 * the new behavior through block before it is installed, and returns it.
 */
package com.talvevan.fazonplus.utils

import android.app.Dialog
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.CoordinatorLayout
import android.view.View
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.dialogs.post.CustomBottomSheetBehavior

internal fun Dialog.attachBottomSheetBehavior(callback: BottomSheetBehavior.BottomSheetCallback,
                                      block: ((CustomBottomSheetBehavior) -> Unit)?): CustomBottomSheetBehavior {
    // The double-bang throws if the dialog has no view with this id.
    val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)!!

    val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams

    val customBottomSheetBehavior = CustomBottomSheetBehavior(params.behavior as BottomSheetBehavior<*>)
    customBottomSheetBehavior.setBottomSheetCallback(callback)

    block?.invoke(customBottomSheetBehavior)

    params.behavior = customBottomSheetBehavior

    // Requests a new layout so the sheet is laid out again under the replaced behavior.
    bottomSheet.requestLayout()

    return customBottomSheetBehavior
}
