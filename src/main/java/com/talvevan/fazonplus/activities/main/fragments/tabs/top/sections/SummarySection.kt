/*
 * Shows one summary banner inside a sectioned RecyclerView adapter. Callers push a title and
 * description pair through setData and a loading flag through setRefreshing, and each triggers a
 * rebind only when the value differs from the stored one. The adapter callbacks cast to
 * SummaryHolder and hand off to createHolder, bindHolder and unbindHolder, which drive a
 * TopBannerLayout. Until data is set, the banner shows placeholder text.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.top.sections

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.layouts.TopBannerLayout

class SummarySection(private val action: () -> Unit) : ToggleableAdapter<RecyclerView.ViewHolder>() {

    data class SummaryData(val title: CharSequence, val description: CharSequence) {
        /**
         * Prints "Data" instead of the class name, but equality still compares both fields.
         */
        override fun toString(): String = "Data(title=$title, description=$description)"
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bindHolder(holder as SummaryHolder)
    }

    override fun onHolderRecycled(holder: RecyclerView.ViewHolder) {
        unbindHolder(holder as SummaryHolder)
    }

    private var data: SummaryData? = null
    private var refreshing = false

    fun setData(data: SummaryData) {
        // Data class equality compares title and description, so pushing an identical pair again
        // causes no rebind.
        if (this.data != data) {
            this.data = data
            notifyDataSetChanged()
        }
    }

    fun setRefreshing(refreshing: Boolean) {
        if (this.refreshing != refreshing) {
            this.refreshing = refreshing
            notifyDataSetChanged()
        }
    }

    fun createHolder(parent: ViewGroup): SummaryHolder {
        return SummaryHolder(TopBannerLayout(parent.context), action)
    }

    fun bindHolder(holder: SummaryHolder) {
        super.bindViewHolder(holder)
        // Without data the refreshing state is forced off, even after setRefreshing(true), so the
        // placeholder never appears as loading.
        if (data != null) {
            holder.bindData(data!!)
            holder.setRefreshing(refreshing)
        } else {
            holder.showPlaceholder()
            holder.setRefreshing(false)
        }
    }

    fun unbindHolder(holder: SummaryHolder) {
        super.onHolderRecycled(holder)
        // Recycled holders are reset to placeholder text before they are bound again.
        holder.showPlaceholder()
    }

    class SummaryHolder(private val layout: TopBannerLayout, action: () -> Unit) : RecyclerView.ViewHolder(layout) {

        init {
            layout.setAction(action)
        }

        fun bindData(data: SummaryData) {
            layout.setTitle(data.title)
            layout.setDescription(data.description)
        }

        fun showPlaceholder() {
            layout.setTitle("...")
            layout.setDescription("...")
        }

        fun setRefreshing(refreshing: Boolean) {
            layout.setRefreshing(refreshing)
        }
    }
}
