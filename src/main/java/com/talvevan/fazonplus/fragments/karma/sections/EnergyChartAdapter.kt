/*
 * Supplies a chart card that plots aggregated karma transactions for a selected period as a line
 * chart with one dot series. The adapter keeps its own copy of the transactions and the selected
 * index, and a change to either calls notifyDataSetChanged; binding then hands both to the holder.
 * The holder picks one of two color sets by the sign of the period and fills its texts at once
 * from a KarmaChart. It computes the chart points on the computation scheduler and draws them on
 * the main thread. Each bind disposes the holder's earlier pending work, so an older result is not
 * delivered over a newer bind.
 */
package com.talvevan.fazonplus.fragments.karma.sections

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorteza.android.AppContext
import com.db.chart.renderer.AxisRenderer
import com.db.chart.view.LineChartView
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.fragments.karma.KarmaChart
import com.talvevan.fazonplus.model.user.energy.AggregatedKarmaTransaction
import com.talvevan.fazonplus.utils.ViewUtils
import com.talvevan.fazonplus.utils.getFormattedString
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import android.support.v4.graphics.ColorUtils
import unnamed.DotSeries
import unnamed.TypefaceHelper
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.Callable

class EnergyChartAdapter(private val context: Context,
                         private val inflater: LayoutInflater) : ToggleableAdapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced in init by two resource arrays. bind reads entries 0, 1 and 2 of each as
     * background, series fill and dot color, and stroke color, so each array needs at least three
     * entries.
     */
    private val chartColors = Array(2) { IntArray(3) }

    /**
     * Dashed line width in pixels: 0.75 dp scaled by density, e.g. 1.5 px at density 2.
     */
    private val strokeWidth: Float

    /**
     * setTransactions copies into this list, so later changes to the caller's list do not reach
     * the chart.
     */
    private var transactions: ArrayList<AggregatedKarmaTransaction> = ArrayList()
    private var selectedIndex: Int = 0

    /**
     * A white 6dp circle, built once and given to every dot series this adapter creates.
     */
    private var pointDrawable: Drawable

    init {
        val resources = AppContext.getContext().resources
        val displayMetrics = resources.displayMetrics
        strokeWidth = 0.75f * displayMetrics.density

        chartColors[0] = context.resources.getIntArray(R.array.energy_transactions_chart_colors_0)
        chartColors[1] = context.resources.getIntArray(R.array.energy_transactions_chart_colors_1)

        val drawable = ShapeDrawable(OvalShape())
        drawable.intrinsicHeight = ScreenDimens.get6dp()
        drawable.intrinsicWidth = ScreenDimens.get6dp()
        val paint = drawable.paint
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.color = Color.WHITE

        this.pointDrawable = drawable
    }

    override fun createViewHolder(parent: ViewGroup) = createChartHolder(parent)

    /**
     * Always returns true, through isHolderSticky.
     */
    override fun onHolderFailedToRecycle(holder: RecyclerView.ViewHolder) = isHolderSticky(holder as ChartHolder)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = bindChartHolder(holder as ChartHolder)

    fun setTransactions(value: List<AggregatedKarmaTransaction>) {
        // Clears and then copies, and any call that passes a different list instance redraws every
        // item.
        if (transactions !== value) {
            transactions.clear()
            transactions.addAll(value)
            notifyDataSetChanged()
        }
    }

    /**
     * The value reaches bind as its period: its sign picks the color set and its number is shown
     * as the energy text.
     */
    fun setSelectedIndex(period: Int) {
        if (selectedIndex != period) {
            selectedIndex = period
            notifyDataSetChanged()
        }
    }

    fun createChartHolder(parent: ViewGroup): ChartHolder = ChartHolder(ViewUtils.inflateView(inflater, R.layout.frag_karma_view_item_chart))

    fun bindChartHolder(holder: ChartHolder) {
        // The base class binds first, then the holder is filled with the current transactions and
        // index.
        super.bindViewHolder(holder)
        holder.bind(transactions, selectedIndex)
    }

    fun isHolderSticky(holder: ChartHolder): Boolean {
        return true
    }

    inner class ChartHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootLayout = itemView.findViewById<ViewGroup>(R.id.rootLayout)
        private val energyText = itemView.findViewById<TextView>(R.id.energyTextView)
        private val statisticsText = itemView.findViewById<TextView>(R.id.statisticsTextView)
        private val chartView = itemView.findViewById<LineChartView>(R.id.lineChartView)

        private var subscription: CompositeDisposable? = null

        init {
            // Placeholder texts shown until the first bind.
            energyText.text = "0"
            statisticsText.text = getFormattedString(R.string.frg_energy_statistics_subtitle, "0")

            chartView.setBorderSpacing(1)
                    .setXLabels(AxisRenderer.LabelPosition.NONE)
                    .setFontSize(ScreenDimens.get10dp())
                    .setTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")!!)
                    .setLabelsColor(Color.WHITE)
                    .setXAxis(false)
                    .setYAxis(false)
                    .setBorderSpacing(ScreenDimens.get5dp())
                    .setYLabels(AxisRenderer.LabelPosition.OUTSIDE)
        }

        @SuppressLint("SetTextI18n")
        fun bind(transactions: List<AggregatedKarmaTransaction>, period: Int) {
            val bgColor: Int
            val axisColor: Int
            val pointColor: Int
            // Zero counts as non-negative, so period 0 uses the first color set. Alpha 179 of 255
            // makes the stroke about 70% opaque.
            if (period >= 0) {
                bgColor = chartColors[0][0]
                axisColor = chartColors[0][1]
                pointColor = ColorUtils.setAlphaComponent(chartColors[0][2], 179)
            } else {
                bgColor = chartColors[1][0]
                axisColor = chartColors[1][1]
                pointColor = ColorUtils.setAlphaComponent(chartColors[1][2], 179)
            }

            // Built on the main thread so totalKarma can fill the subtitle at once; only
            // prepareData is deferred to the background.
            val chart = KarmaChart(transactions, period)
            statisticsText.text = getFormattedString(R.string.frg_energy_statistics_subtitle, chart.totalKarma.toString())
            energyText.text = period.toString()
            rootLayout.setBackgroundColor(bgColor)

            // Cancels the previous bind's calculation, so its result never reaches this recycled
            // holder.
            subscription?.dispose()
            subscription?.clear()
            val newSubscription = CompositeDisposable()
            // prepareData runs on the computation scheduler and the consumer runs on the main
            // thread, because the consumer changes views.
            newSubscription.add(Single.fromCallable(Callable<KarmaChart.PreparedData> { chart.prepareData() })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<KarmaChart.PreparedData> { data ->
                        val dataset = DotSeries(data.labels, data.values).apply {
                            setFillColor(axisColor)
                            setDotsDrawable(pointDrawable)
                            setDotsColor(axisColor)
                            setRadius(ScreenDimens.get5dpf())
                            setStrokeColor(pointColor)
                        }

                        val gridPaint = Paint().apply {
                            color = Color.WHITE
                            style = Paint.Style.STROKE
                            isAntiAlias = true
                            strokeWidth = this@EnergyChartAdapter.strokeWidth
                            pathEffect = DashPathEffect(floatArrayOf(10F, 10F), 0F)
                        }

                        val minValue = data.minValue
                        // Adds 10% headroom, e.g. a maximum of 50 becomes 55. A negative maximum
                        // also moves up, e.g. -10 becomes -9.
                        val maxValue = data.maxValue + Math.abs(data.maxValue) * 0.1f
                        // An empty or inverted range keeps the chart's previous data and skips
                        // redrawing. For example, a minimum of 0 and a maximum of 0 stays 0 after
                        // headroom, so it returns here.
                        if (minValue >= maxValue) {
                            return@Consumer
                        }

                        // Cleared first so series do not pile up when the same holder is bound
                        // again.
                        chartView.data.clear()
                        chartView.setAxisBorderValues(minValue, maxValue)
                        chartView.addData(dataset)
                        // Dashed zero line when the values cross zero.
                        if (minValue < 0f && maxValue > 0f) {
                            chartView.setValueThreshold(0f, 0f, gridPaint)
                        }
                        // Called only after the range and data have been set.
                        chartView.show()
                    }))
            // Stored so the next bind can dispose it.
            this.subscription = newSubscription
        }
    }
}
