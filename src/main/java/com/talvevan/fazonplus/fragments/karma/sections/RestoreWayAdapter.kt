/*
 * Shows each karma restore way as a RestoreWayView card and sends taps on a card's button to
 * actionHandler with that way. setItems and setProgressItems replace their collections and always
 * refresh, even when the new data is equal to the old. On bind, the holder skips unchanged content
 * but always reapplies the progress state.
 */
package com.talvevan.fazonplus.fragments.karma.sections

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.torbelia.sectionadapter.AbstractSectionAdapter
import com.talvevan.fazonplus.managers.RichTextFormatter
import com.talvevan.fazonplus.managers.format
import com.talvevan.fazonplus.model.KarmaStateView
import unnamed.ViewAction

class RestoreWayAdapter(private val actionHandler: ViewAction<in KarmaStateView.RestoreWay, Unit>): AbstractSectionAdapter<RestoreWayAdapter.RestoreWayHolder>() {
    /**
     * Rows in display order; positions from the adapter index into this list.
     */
    private val items = mutableListOf<KarmaStateView.RestoreWay>()
    /**
     * Ways whose card shows the progress bar in place of its button, matched by equality.
     */
    private val progressItems = mutableSetOf<KarmaStateView.RestoreWay>()

    fun setItems(items: List<KarmaStateView.RestoreWay>) {
        // There is no equality check here, so every call clears, copies and redraws all rows.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setProgress(progress: Set<KarmaStateView.RestoreWay>) = setProgressItems(progress)

    fun setProgressItems(progress: Set<KarmaStateView.RestoreWay>) {
        progressItems.clear()
        progressItems.addAll(progress)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The id is the way's rank, so ids are only distinct where ranks are.
     */
    override fun getItemId(position: Int) = items[position].rank.toLong()

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RestoreWayHolder = RestoreWayHolder(RestoreWayView(parent.context), actionHandler)

    override fun onBindHolder(holder: RestoreWayHolder, position: Int) {
        super.onBindHolder(holder, position)
        items[position].let {
            holder.bind(it)
            // This runs on every bind because the holder keeps no progress cache, unlike the
            // content in bind.
            holder.setProgress(progressItems.contains(it))
        }
    }

    fun isRecyclable(holder: RestoreWayHolder) = true


    class RestoreWayHolder(private val layout: RestoreWayView, private val onAction: ViewAction<in KarmaStateView.RestoreWay, Unit>): RecyclerView.ViewHolder(layout) {
        /**
         * The last bound way; a tap before the first bind does nothing.
         */
        private var way: KarmaStateView.RestoreWay? = null

        init {
            layout.setOnActionClickListener {
                // -1 is RecyclerView.NO_POSITION, so taps on a detached holder are dropped.
                if (adapterPosition != -1) {
                    way?.let { onAction(it) }
                }
            }
        }

        fun bind(data: KarmaStateView.RestoreWay) {
            // For an equal way, all five setters are skipped, including running the description
            // through RichTextFormatter again.
            if (way != data) {
                way = data
                layout.apply {
                    setAccentColor(data.accentColor)
                    setTitle(data.title)
                    setDescription(RichTextFormatter.format(data.description))
                    setTime(data.restoreDuration)
                    setActionText(data.actionText)
                }
            }
        }

        fun setProgress(progress: Boolean) {
            layout.setProgress(progress)
        }
    }
}
