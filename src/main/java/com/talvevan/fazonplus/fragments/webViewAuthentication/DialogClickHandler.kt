/*
 * Adapts a two-argument function to Android's dialog click listener, forwarding the dialog and the
 * clicked button or item index.
 */
package com.talvevan.fazonplus.fragments.webViewAuthentication

import android.content.DialogInterface

import unnamed.CoroutineLambda2

internal class DialogClickHandler(
    private val function: CoroutineLambda2<DialogInterface, Int, Unit>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        function(dialog, which)
    }
}
