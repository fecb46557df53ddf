/*
 * Detaches a view from its parent when that parent is a ViewGroup, printing and swallowing any
 * exception the removal throws.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

fun View.removeFromParent()
{
    val parent = parent
    // A null parent, or one that isn't a ViewGroup, leaves the view untouched.
    if (parent is ViewGroup)
    {
        try
        {
            parent.removeView(this)
        }

        catch (e: Throwable)
        {
            e.printStackTrace()
        }
    }
}
