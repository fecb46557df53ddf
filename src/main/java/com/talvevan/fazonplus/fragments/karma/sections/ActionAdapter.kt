/*
 * Shows karma actions as a list of ActionButton rows and forwards a tap on a row to actionHandler
 * with that row's action. The adapter keeps the current actions and the set of actions in
 * progress. It calls notifyDataSetChanged only when a new list or set differs from the stored one.
 * Each bind hands a holder its action and a progress flag. The holder compares both against what
 * it last applied, so an unchanged row does no view work.
 */
package com.talvevan.fazonplus.fragments.karma.sections

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.torbelia.sectionadapter.AbstractSectionAdapter
import com.talvevan.fazonplus.model.KarmaStateView
import unnamed.ViewAction

class ActionAdapter(private val actionHandler: ViewAction<in KarmaStateView.Action, Unit>): AbstractSectionAdapter<ActionAdapter.ActionHolder>() {
    /**
     * Positions index into this list, so it changes only inside setItems, which also triggers the
     * refresh.
     */
    private val items = mutableListOf<KarmaStateView.Action>()
    /**
     * Rows are matched to this set by equality, not identity, so an equal action built by a later
     * update still counts as in progress.
     */
    private val progressActions = mutableSetOf<KarmaStateView.Action>()

    fun setItems(items: List<KarmaStateView.Action>) {
        // List equality checks both elements and order, so passing an unchanged list on every
        // state update triggers no refresh.
        if (this.items != items) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }
    }

    /**
     * Alias of setProgressActions with the same behaviour.
     */
    fun setProgress(progress: Set<KarmaStateView.Action>) = setProgressActions(progress)

    fun setProgressActions(progress: Set<KarmaStateView.Action>) {
        if (progressActions != progress) {
            progressActions.clear()
            progressActions.addAll(progress)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    /**
     * The id is the action's rank, so ids are only distinct where ranks are.
     */
    override fun getItemId(position: Int) = items[position].rank.toLong()

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ActionHolder = ActionHolder(ActionButton(parent.context), actionHandler)

    override fun onBindHolder(holder: ActionHolder, position: Int) {
        super.onBindHolder(holder, position)
        items[position].let {
            // The flag is computed at bind time, so a change to progressActions reaches visible
            // rows only through the full refresh in setProgressActions.
            holder.bind(it, progressActions.contains(it))
        }
    }


    class ActionHolder(private val actionLayout: ActionButton, private val handle: ViewAction<in KarmaStateView.Action, Unit>): RecyclerView.ViewHolder(actionLayout) {
        /**
         * Null until the first bind, and a tap before then does nothing.
         */
        private var action: KarmaStateView.Action? = null
        private var progressShown = false

        init {
            actionLayout.setAction {
                // -1 is RecyclerView.NO_POSITION, so taps on a holder that is no longer tied to an
                // adapter position are ignored.
                if (adapterPosition != -1) {
                    action?.let(handle)
                }
            }
        }

        fun bind(data: KarmaStateView.Action, progress: Boolean) {
            // Colour and text are reapplied only for a different action. Progress is compared
            // separately, so a progress-only change toggles just the progress state.
            if (action != data) {
                action = data
                actionLayout.setColor(data.bgColor)
                actionLayout.setActionText(data.text)
            }
            if (progressShown != progress) {
                progressShown = progress
                actionLayout.setProgress(progress)
            }
        }

    }
}
