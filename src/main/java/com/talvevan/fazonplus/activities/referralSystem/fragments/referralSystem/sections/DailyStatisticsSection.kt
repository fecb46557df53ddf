package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem.sections

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.torbelia.sectionadapter.AbstractSectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.model.InviterDayReport
import com.talvevan.fazonplus.utils.formatCompact
import com.talvevan.fazonplus.utils.setFontByName
import unnamed.ResourceUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One row per day of the statistics, newest first: the date, the new referrals and the crystals
 * they brought that day.
 */
class DailyStatisticsSection : AbstractSectionAdapter<RecyclerView.ViewHolder>() {

    private val reports = ArrayList<InviterDayReport>()

    fun setDailyReports(value: List<InviterDayReport>) {
        val sorted = value.sortedByDescending { it.date }
        if (reports != sorted) {
            reports.clear()
            reports.addAll(sorted)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = reports.size

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        fun cell(weight: Float) = AppCompatTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight)
            textSize = 14f
            setTextColor(Color.WHITE)
            setFontByName("RobotoTTF/Roboto-Regular.ttf")
        }
        val date = cell(2f)
        val referrals = cell(1f)
        val crystals = cell(1f)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            setPadding(ScreenDimens.get16dp(), ScreenDimens.get8dp(), ScreenDimens.get16dp(), ScreenDimens.get8dp())
            addView(date)
            addView(referrals)
            addView(crystals)
        }
        return DayHolder(row, date, referrals, crystals)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DayHolder).bind(reports[position])
    }

    class DayHolder(itemView: View,
                    private val dateView: TextView,
                    private val referralsView: TextView,
                    private val crystalsView: TextView) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(report: InviterDayReport) {
            dateView.text = SimpleDateFormat("d MMM", Locale.getDefault()).format(Date(report.date))
            referralsView.text = "+" + report.totalNewReferrals.formatCompact() + " " +
                    ResourceUtils.getString(R.string.frg_referrals_system_daily_statistics_referrals)
            crystalsView.text = report.totalCrystals.formatCompact()
        }
    }
}
