/*
 * A ToggleableAdapter that inflates one layout resource into each new view holder. It uses the
 * Activity's own inflater when the context is an Activity and View.inflate otherwise.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.torbelia.sectionadapter.ToggleableAdapter

internal class LayoutAdapter(
        private val context: Context,
        private val layoutRes: Int
): ToggleableAdapter<RecyclerView.ViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): LayoutViewHolder {
        // Both branches inflate with a null root, so the parent argument goes unused and the
        // layout root's params are not resolved against it.
        if (context is Activity) {
            val view = context.layoutInflater.inflate(layoutRes, null)
            return LayoutViewHolder(view)
        } else {
            val view = View.inflate(context, layoutRes, null)
            return LayoutViewHolder(view)
        }
    }

    internal class LayoutViewHolder(view: View): RecyclerView.ViewHolder(view)
}
