/*
 * Tests whether a touch's raw screen point lies outside a view by shifting it, through the view's
 * on-screen position, into its parent's coordinates.
 */
package unnamed

import android.view.MotionEvent
import android.view.View

fun View.isOutsideView(event:MotionEvent):Boolean{
    IntArray(2).let {
        getLocationOnScreen(it)
            return (
                (event.rawX + left - it[0]) < left
                        || event.rawX + left - it[0] > right
                        || event.rawY + top - it[1] < top
                        || event.rawY + top - it[1] > bottom)
    }
}
