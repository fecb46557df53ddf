/*
 * Shows a short toast with the msg_background_work_already_improved string; a stateless object, so
 * it can be passed as a callback.
 */
package com.talvevan.fazonplus.managers

import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.talvevan.fazonplus.R

internal object ShowAlreadyImprovedToast : (AppCompatActivity) -> Unit {
    override fun invoke(activity: AppCompatActivity) {
        Toast.makeText(
            activity,
            R.string.msg_background_work_already_improved,
            Toast.LENGTH_SHORT
        ).show()
    }
}
