package unnamed

import android.app.Activity
import android.support.annotation.LayoutRes
import android.view.View

/*
 * inflateFromActivity in the form that takes the activity as its first argument.
 */

fun inflateFromActivity(activity: Activity, @LayoutRes layoutId: Int): View = activity.inflateFromActivity(layoutId)
