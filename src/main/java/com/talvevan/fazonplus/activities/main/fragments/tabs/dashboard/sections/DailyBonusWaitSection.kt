/*
 * Shows a dashboard item with the time left until the next daily bonus, as hours and minutes.
 * setCountdown turns a number of seconds into text, stores it in the section and pushes it to the
 * attached holder if there is one; bindHolder applies the stored text to each newly bound holder.
 * Attach and detach track the current holder the same way as in the claim section, without any
 * animation state.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard.sections

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.dorteza.android.views.DortezaTextView
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.R as ViewIds
import com.talvevan.fazonplus.utils.ViewUtils
import java.util.concurrent.TimeUnit

abstract class DailyBonusWaitSection : ToggleableAdapter<RecyclerView.ViewHolder>() {
    /**
     * Null until the first setCountdown; a holder bound before then keeps the text from its
     * layout.
     */
    private var pendingText: CharSequence? = null
    private var boundHolder: DailyBonusWaitHolder? = null

    override fun createViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(group)
    }

    override fun onHolderAttached(holder: RecyclerView.ViewHolder) {
        attachHolder(holder as DailyBonusWaitHolder)
    }

    override fun onHolderDetached(holder: RecyclerView.ViewHolder) {
        detachHolder(holder as DailyBonusWaitHolder)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bindHolder(holder as DailyBonusWaitHolder)
    }


    fun attachHolder(holder: DailyBonusWaitHolder) {
        super.onHolderAttached(holder)
        boundHolder = holder
    }

    fun detachHolder(holder: DailyBonusWaitHolder) {
        super.onHolderDetached(holder)
        // Cleared only for the same holder, so a late detach of an older holder keeps a newer one.
        if (boundHolder === holder) {
            boundHolder = null
        }
    }

    fun createHolder(parent: ViewGroup): DailyBonusWaitHolder {
        return DailyBonusWaitHolder(View.inflate(parent.context, R.layout.view_item_dashboard_daily_bonus_wait, null))
    }

    fun bindHolder(holder: DailyBonusWaitHolder) {
        super.bindViewHolder(holder)
        if (pendingText != null) {
            holder.setTime(pendingText!!)
        }
    }

    fun setCountdown(value: Long) {
        // Worked example: 3725 seconds gives 1 hour, 125 seconds left, 2 minutes, and the text
        // "01:02". Leftover seconds are dropped, not rounded, and hours are not capped, so 90000
        // seconds gives "25:00".
        val hours = TimeUnit.SECONDS.toHours(value)
        val delta = value - TimeUnit.HOURS.toSeconds(hours)
        val minutes = TimeUnit.SECONDS.toMinutes(delta)
        pendingText = "${hours.format()}:${minutes.format()}"

        if (boundHolder != null) {
            boundHolder!!.setTime(pendingText!!)
        }
    }

    /**
     * Adds a leading zero only below 10; larger values such as 123 hours print in full.
     */
    private fun Long.format(): String {
        return if (this < 10) "0$this" else "$this"
    }

    /**
     * Not inner, since the holder uses nothing from the section.
     */
    class DailyBonusWaitHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            val background = GradientDrawable()
            background.cornerRadius = ScreenDimens.get4dpf()
            background.setColor(Color.parseColor("#DEDEDE"))
            ViewUtils.setBackgroundDrawableCompat(itemView, background)
        }

        fun setTime(value: CharSequence) {
            itemView.findViewById<DortezaTextView>(ViewIds.id.time_text_view).text = value
        }
    }
}
