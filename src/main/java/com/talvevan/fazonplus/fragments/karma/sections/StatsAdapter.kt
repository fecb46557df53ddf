/*
 * Supplies a single toggleable row that shows a karma value and a description in a StatsView.
 * setData stores the value and refreshes only when it differs from the stored one. Each bind
 * writes the stored value to the holder, or leaves the holder untouched while no data has been
 * set.
 */
package com.talvevan.fazonplus.fragments.karma.sections

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.torbelia.sectionadapter.ToggleableAdapter

class StatsAdapter : ToggleableAdapter<StatsAdapter.StatsHolder>() {
    /**
     * Null until the first setData call; binds before then leave the view as inflated.
     */
    private var currentData: Data? = null

    override fun createViewHolder(parent: ViewGroup): StatsHolder = StatsHolder(StatsView(parent.context))

    override fun bindViewHolder(holder: StatsHolder) {
        super.bindViewHolder(holder)
        currentData?.let { holder.bind(it) }
    }

    fun setData(data: Data) {
        // Data is a data class, so equality compares karma and description. Setting an equal pair
        // causes no refresh.
        if (currentData != data) {
            currentData = data
            notifyDataSetChanged()
        }
    }


    data class Data(val karma: Int, val description: CharSequence)

    companion object {
        // The karma screen builds the data under this name.
        fun StatsData(karma: Int, description: CharSequence) = Data(karma, description)
    }

    class StatsHolder(private val layout: StatsView): RecyclerView.ViewHolder(layout) {
        /**
         * Writes both fields on every bind, with no cache of what is already shown.
         */
        fun bind(data: Data) {
            layout.setKarma(data.karma)
            layout.setDescription(data.description)
        }
    }
}
