/*
 * Extension functions on the support AlertDialog that return its standard buttons and, through
 * reflection, its title and message views. The button getters pass the DialogInterface constants
 * to getButton. The reflective getters first read the dialog's "mAlert" field, then read a view
 * field on the object it holds. If any step throws, they print the stack trace and return null.
 */
package unnamed

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.widget.Button
import android.widget.TextView

fun AlertDialog.getPositiveButton():

        Button?
{
    // getButton returns null when the dialog has no button of that kind, so callers must handle
    // null.
    return this.getButton(DialogInterface.BUTTON_POSITIVE)
}

fun AlertDialog.getNegativeButton():

        Button?
{
    return this.getButton(DialogInterface.BUTTON_NEGATIVE)
}

fun AlertDialog.getNeutralButton():

        Button?
{
    return this.getButton(DialogInterface.BUTTON_NEUTRAL)
}

// Reads the private title view of the dialog's AlertController via reflection
fun AlertDialog.getTitleView():

        TextView?
{
    try
    {
        // getDeclaredField searches only the runtime class itself, so on a subclass of AlertDialog
        // this lookup throws and the function returns null.
        val mAlertControllerField = this.javaClass.getDeclaredField("mAlert")
        mAlertControllerField.isAccessible = true
        val mAlertController = mAlertControllerField.get(this)

        val mTitleViewField = mAlertController.javaClass.getDeclaredField("mTitleView")
        mTitleViewField.isAccessible = true
        // If the field holds null, the non-null cast throws, which the catch below turns into a
        // null result.
        return mTitleViewField.get(mAlertController) as TextView
    }

    catch (e: Throwable)
    {
        e.printStackTrace()
        return null
    }
}

// Reads the private message view of the dialog's AlertController via reflection
fun AlertDialog.getMessageView():

        TextView?
{
    try
    {
        val mAlertControllerField = this.javaClass.getDeclaredField("mAlert")
        mAlertControllerField.isAccessible = true
        val mAlertController = mAlertControllerField.get(this)

        val mMessageViewField = mAlertController.javaClass.getDeclaredField("mMessageView")
        mMessageViewField.isAccessible = true
        // Same lookup as getTitleView; a missing field or a null view also ends in a null result.
        return mMessageViewField.get(mAlertController) as TextView
    }

    catch (e: Throwable)
    {
        e.printStackTrace()
        return null
    }
}
