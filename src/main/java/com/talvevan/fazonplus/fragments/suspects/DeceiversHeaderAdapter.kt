/*
 * Supplies a section header that shows how many deceivers were found, filling the [count] marker
 * of a string resource with the number. setDeceiversCount stores the count and, if a holder is
 * currently attached, updates it at once; otherwise the stored count is applied when
 * bindViewHolder runs. The attach and detach callbacks track the live holder, so updates only
 * reach a view that is on screen.
 */
package com.talvevan.fazonplus.fragments.suspects

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.support.v7.widget.RecyclerView
import com.dorteza.android.views.DortezaTextView
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import kotlinx.android.synthetic.main.view_item_section_header_0_dark.view.*

class DeceiversHeaderAdapter : ToggleableAdapter<DeceiversHeaderAdapter.HeaderViewHolder>() {

    // Set while a holder is attached and null after detach, so updates skip views that are gone.
    private var header: HeaderViewHolder? = null
    private var deceiversCount: Int = 0

    override fun createViewHolder(parent: ViewGroup): HeaderViewHolder {
        val contentView = View.inflate(parent.context,
                R.layout.view_item_section_header_0_dark, null)
        contentView.setBackgroundColor(ScreenDimens.black10)

        return HeaderViewHolder(contentView)
    }

    override fun onHolderAttached(holder: HeaderViewHolder) {
        super.onHolderAttached(holder)
        this.header = holder
    }

    override fun onHolderDetached(holder: HeaderViewHolder) {
        super.onHolderDetached(holder)
        this.header = null
    }

    override fun bindViewHolder(holder: HeaderViewHolder) {
        super.bindViewHolder(holder)
        // Reapplies the stored count, because a new holder starts at zero in its init block.
        holder.setCount(deceiversCount)
    }

    /**------------------------------------------------------------------------
     *                            PUBLIC API
     *-----------------------------------------------------------------------*/

    fun setDeceiversCount(count: Int) {
        deceiversCount = count
        // If no holder is attached, only the stored value changes, and the next bind applies it.
        header?.setCount(deceiversCount)
    }

    /**------------------------------------------------------------------------
     *                            HEADER VIEW-HOLDER
     *-----------------------------------------------------------------------*/

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val context: Context = itemView.context
        private val titlePattern = context.getString(
                R.string.frg_suspects_deceivers_section_header_title)

        /**
         * Shows zero until the adapter binds the real count.
         */
        init {
            setCount(0)
        }

        fun setCount(count: Int) {
            val view: DortezaTextView = itemView.title_text_view
            // Replaces every [count] occurrence in the pattern with the decimal count, for example
            // 3 gives "3".
            view.text = titlePattern.replace("[count]", "" + count)
        }
    }
}
