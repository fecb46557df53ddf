package unnamed

import android.content.Context
import android.support.annotation.StringRes
import android.support.v4.app.Fragment

/**
 * Strings of the app read from whatever the caller has at hand, an activity, a view's context or
 * a fragment. getText keeps the styling of the resource.
 */
object ContextStrings {
    fun getString(context: Context, @StringRes id: Int): String = context.getString(id)

    fun get(context: Context, @StringRes id: Int): String = context.getString(id)

    fun getString(fragment: Fragment, @StringRes id: Int): String = fragment.getString(id)

    fun getText(context: Context, @StringRes id: Int): CharSequence = context.getText(id)

    fun getText(fragment: Fragment, @StringRes id: Int): CharSequence = fragment.getText(id)
}
