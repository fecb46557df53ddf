/*
 * A ToggleableAdapter whose holders wrap whatever view the inflater lambda returns. The lambda
 * runs once per created holder, so it must return a new View each time, because one View cannot
 * have two parents.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.torbelia.sectionadapter.ToggleableAdapter

internal class InflatedViewAdapter(
        private val inflater: () -> View
): ToggleableAdapter<RecyclerView.ViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): InflatedViewHolder {
        return InflatedViewHolder(inflater())
    }

    internal class InflatedViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
