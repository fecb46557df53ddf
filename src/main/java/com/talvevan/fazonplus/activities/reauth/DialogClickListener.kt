/*
 * Adapts a lambda to DialogInterface.OnClickListener, handing the dialog and which value straight
 * through unchanged.
 */
package com.talvevan.fazonplus.activities.reauth

import android.content.DialogInterface

class DialogClickListener(private val action: (DialogInterface?, Int) -> Unit):
    DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        action(dialog, which)
    }
}
