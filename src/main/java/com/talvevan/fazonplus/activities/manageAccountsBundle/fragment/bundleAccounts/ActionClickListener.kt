/*
 * Adapts a Kotlin lambda to a dialog click listener, passing the dialog and the clicked button
 * index straight through.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts

import android.content.DialogInterface

internal class ActionClickListener(private val action: (DialogInterface, Int) -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        action(dialog, which)
    }
}
