/*
 * Extension functions that find the message TextView and action Button inside a Snackbar's view by
 * their design-library IDs.
 */
package unnamed

import android.support.design.widget.Snackbar
import android.widget.Button
import android.widget.TextView

fun Snackbar.getSnackbarTextView():

        TextView
{
    // The !! throws NullPointerException if the view has no child with this ID.
    return view.findViewById(android.support.design.R.id.snackbar_text)!!
}

fun Snackbar.getSnackbarActionView():

        Button
{
    return view.findViewById(android.support.design.R.id.snackbar_action)!!
}
