/*
 * Shows inviter day reports as a three-line chart inside a list section, with a text stub drawn
 * over it when there is nothing to plot. createChartHolder builds the chart once per holder and
 * wires in the three lazily created line styles, the weekday axis and a forwarding overlay.
 * updateReports later pushes new arrays into those same style objects and swaps the overlay. It
 * then invalidates the chart through the holder field, which the attach and detach callbacks keep
 * pointing at the view currently on screen.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem.sections

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.model.InviterDayReport
import com.talvevan.fazonplus.utils.differsUnordered
import com.dorteza.android.AppContext
import unnamed.ChartAxis
import unnamed.ChartOverlay
import unnamed.ColorUtil
import unnamed.LineStyle
import unnamed.MultiLinesChartView
import unnamed.ResourceUtils
import unnamed.TextLabels
import unnamed.TitleText
import unnamed.TypefaceHelper
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class ReferralChartSection
    : ToggleableAdapter<ReferralChartSection.ChartViewHolder>() {
    // Non-null only between attach and detach, so redraw requests reach only a chart that is on
    // screen.
    private var holder: ChartViewHolder? = null

    // Swapped by updateReports; the chart itself only ever sees chartListener, so changing this
    // needs no call on the view.
    private var overlay: ChartOverlay? = null
    private val reports = ArrayList<InviterDayReport>()
    // Shared by every holder: createChartHolder sets their colours, and updateReports replaces
    // their values.
    private val source1 by lazy { LineStyle() }
    private val source2 by lazy { LineStyle() }
    private val source3 by lazy { LineStyle() }
    // Fixed wrapper handed to the chart that forwards to whatever overlay is current; a null
    // overlay draws nothing.
    private val chartListener = object : ChartOverlay {
        override fun draw(canvas: Canvas, tx: Float, ty: Float) {
            overlay?.draw(canvas, tx, ty)
        }
    }
    private val labelsSource: ChartAxis by lazy {
        TextLabels().apply {
            setOffset(ScreenDimens.labelsOffset())
            setTextSize(ScreenDimens.smallTextSize())
            setTextColor(ScreenDimens.white50)
            setTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf"))
        }
    }

    override fun createViewHolder(parent: ViewGroup) = createChartHolder(parent)

    override fun onHolderAttached(holder: ChartViewHolder) {
        super.onHolderAttached(holder)
        this.holder = holder
    }

    override fun onHolderDetached(holder: ChartViewHolder) {
        super.onHolderDetached(holder)
        this.holder = null
    }

    // canRecycleHolder always answers true, so the adapter is told to recycle the holder anyway.
    override fun onHolderFailedToRecycle(holder: ChartViewHolder): Boolean {
        return canRecycleHolder(holder)
    }

    @SuppressLint("ResourceType")
    fun createChartHolder(parent: ViewGroup): ChartViewHolder = MultiLinesChartView(parent.context).apply {
        // Literal id, hence the ResourceType lint suppression.
        id = 0x1
        // Height is 60% of screen width, so a 1080 px wide screen gives a 648 px tall chart.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (AppContext.getContext().resources.displayMetrics.widthPixels * 0.6f).toInt())

        setPadding(0, ScreenDimens.iconButtonSize(), 0, ScreenDimens.iconButtonSize())

        source1.apply {
            color = ResourceUtils.getColor(R.color.frg_referrals_accent_1)
            strokeWidth = ScreenDimens.lineWidth()
            // Fill alpha drops from 0.9 to 0.5 to 0.3 across the three styles.
            fillColor = ColorUtil.withAlpha(ResourceUtils.getColor(R.color.frg_referrals_accent_1), 0.9f)
        }

        source2.apply {
            color = ResourceUtils.getColor(R.color.frg_referrals_accent_0)
            strokeWidth = ScreenDimens.lineWidth()
            fillColor = ColorUtil.withAlpha(ResourceUtils.getColor(R.color.frg_referrals_accent_0), 0.5f)
        }

        source3.apply {
            color = ResourceUtils.getColor(R.color.frg_referrals_accent_2)
            strokeWidth = ScreenDimens.lineWidth()
            fillColor = ColorUtil.withAlpha(ResourceUtils.getColor(R.color.frg_referrals_accent_2), .3f)
        }

        addDataSource(source1)
        addDataSource(source2)
        addDataSource(source3)
        setAxis(labelsSource)
        setTestModeEnabled(false)
        setOverlay(chartListener)
    }.let { chart ->
        FrameLayout(parent.context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (AppContext.getContext().resources.displayMetrics.widthPixels * 0.6f).toInt())
        }.apply {
            addView(chart)
        }.let {
            // The holder keeps the chart itself, not the FrameLayout, so invalidate reaches the
            // drawing view.
            ChartViewHolder(it, chart)
        }
    }

    // Rebuilds the series only when differsUnordered reports a change between the stored list and
    // the incoming one.
    fun updateReports(reports: List<InviterDayReport>) {
        if (this.reports.differsUnordered(reports)) {
            this.reports.clear()

            val alivePercent = FloatArray(9)
            val crystals = FloatArray(9)
            val referrals = FloatArray(9)

            var nonZero = false

            // The first report takes the rightmost slot; missing days stay at zero
            repeat(9) { index ->
                val idx = 8 - index
                // Three reports put indices 0, 1 and 2 into slots 8, 7 and 6 and leave slots 0 to
                // 5 at zero; any report past the ninth is ignored.
                if (index < reports.size) {
                    reports[index].let {
                        alivePercent[idx] = it.aliveReferralsPercent.toFloat()
                        crystals[idx] = it.totalCrystals.toFloat()
                        referrals[idx] = it.totalNewReferrals.toFloat()

                        // One non-zero field in any report is enough to hide the stub overlay.
                        if (it.aliveReferralsPercent != 0
                                || it.totalCrystals != 0
                                || it.totalNewReferrals != 0) {
                            nonZero = true
                        }
                    }
                } else {
                    alivePercent[idx] = 0f
                    crystals[idx] = 0f
                    referrals[idx] = 0f
                }
            }

            source1.values = alivePercent
            source2.values = crystals
            source3.values = referrals
            // With no reports, the axis is anchored to the current time.
            if (reports.isEmpty()) {
                labelsSource.setLabels(buildDayLabels(System.currentTimeMillis(), 7))
            } else {
                labelsSource.setLabels(buildDayLabels(reports.last().date, 7))
            }
            // All-zero or empty data gets the stub text; otherwise the overlay is cleared so the
            // lines show unobstructed.
            if (!nonZero) {
                buildOverlay()
                holder?.chartView?.invalidate()
            } else {
                overlay = null
                holder?.chartView?.invalidate()
            }
        }

        // Runs even when the lists compare equal, so an empty list still gets a fresh stub
        // overlay, though no invalidate follows here.
        if (reports.isEmpty()) buildOverlay()
    }

    private fun buildOverlay() {
        overlay = ScaledTextLabel(ResourceUtils.getString(R.string.frg_referrals_system_chart_stub), TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ScreenDimens.primaryTextColor
            textSize = ScreenDimens.mediumTextSize()
            typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
        })
    }

    // The window ends two days before lastDate: with size 7 it starts 8 days back and labels days
    // -8 through -2, as upper-cased short weekday names in the default locale.
    private fun buildDayLabels(lastDate: Long, size: Int): List<CharSequence> {
        val sdF = SimpleDateFormat("EEE", Locale.getDefault())
        val dayMs = TimeUnit.DAYS.toMillis(1L)
        val startDate = lastDate - (size + 1) * dayMs
        val out = ArrayList<CharSequence>()
        var date = startDate
        repeat(size) {
            out += sdF.format(date).toUpperCase()

            date += dayMs
        }
        return out
    }

    fun canRecycleHolder(holder: ChartViewHolder) = true

    class ChartViewHolder(view: View, val chartView: MultiLinesChartView) : RecyclerView.ViewHolder(view)

    // Title text drawn with its vertical position scaled to 80%, so it sits higher than the chart
    // passes it.
    class ScaledTextLabel(text: String, paint: TextPaint) : TitleText(text, paint) {
        override fun draw(canvas: Canvas, tx: Float, ty: Float) {
            super.draw(canvas, tx, ty * 0.8f)
        }
    }
}
