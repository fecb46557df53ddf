/*
 * Keeps at most one non-cancelable progress dialog on screen for an activity, with the message
 * shown in a layout inflated from dlg_progress. show swaps in a new dialog and closes any earlier
 * one, and dismiss closes the current one. Both methods are synchronized on the instance and
 * update the dialog reference and the showing flag together.
 */
package com.talvevan.fazonplus.dialogs

import android.app.Activity
import android.graphics.Color
import android.support.annotation.LayoutRes
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View
import android.widget.TextView
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.utils.inflateView
import unnamed.TypefaceHelper

class ProgressDialog(private val activity: Activity, private val tag: String) {

    enum class Mode {
        DARK,
        LIGHT
    }

    private var dialog: AlertDialog? = null

    // Shows a new dialog and closes the one shown before, if any.
    @Synchronized
    fun show(mode: Mode, message: CharSequence) {
        // Because of setCancelable(false), back presses and outside taps leave the dialog open, so
        // it closes only through this class. The new dialog is already on screen before the old
        // one is closed below, so there is no gap with nothing shown.
        val newDialog = AlertDialog.Builder(this.activity)
                .setView(this.createContentView(mode, message))
                .setCancelable(false)
                .show()

        val dialog = this.dialog
        if (dialog != null) {
            dialog.dismiss()
        }

        val dialog1 = this.dialog
        if (dialog1 != null) {
            dialog1.cancel()
        }

        this.dialog = newDialog
        this.showing = true
    }

    /**
     * Inflates dlg_progress and styles its message_text_view with the Roboto typeface at 16sp in
     * black. The cast throws if that view is not a TextView.
     */
    private fun createContentView(mode: Mode, message: CharSequence): View {
        val layoutResId =  R.layout.dlg_progress

        val contentView = this.inflateLayout(layoutResId)
        (contentView.findViewById<View>(ViewIds.message_text_view) as TextView).apply {
            setTextColor(Color.BLACK)
            typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
            textSize = 16f
            text = message
        }

        return contentView
    }

    private fun inflateLayout(@LayoutRes layoutResId: Int): View {
        return this.activity.layoutInflater.inflateView(layoutResId)
    }

    @Synchronized
    fun dismiss() {
        // If dismiss or cancel throws, the error is only logged and both the reference and the
        // showing flag stay set, so a later call tries again.
        try {
            val dialog = this.dialog
            if (dialog != null) {
                dialog.dismiss()
                dialog.cancel()
                this.dialog = null
                this.showing = false
            }
        } catch (e: Throwable) {
            Log.e(TAG, "", e)
        }
    }

    private var showing: Boolean = false

    /**
     * Returns the flag that show sets and dismiss clears. It does not ask the AlertDialog itself.
     */
    fun isShowing(): Boolean {
        return showing
    }

    companion object {
        private const val TAG = "ProgressDialog"
    }
}
