/*
 * Lists days of aggregated karma transactions, each as a card with a date title, one row per
 * transaction and a final total row. A card's layout is fixed by its row count, so getItemViewType
 * maps each distinct transaction count to its own view type. createDayHolder reverses that mapping
 * and builds exactly that many rows in code. A holder keeps references to its row text views, so
 * binding only sets texts and colors and never adds or removes views. setItems replaces the whole
 * list and refreshes every item.
 */
package com.talvevan.fazonplus.fragments.karma.sections

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.torbelia.sectionadapter.AbstractSectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.model.user.energy.AggregatedKarmaTransaction

import java.text.SimpleDateFormat
import java.util.Locale

import unnamed.ResourceUtils
import unnamed.SequenceCounter
import unnamed.TypefaceHelper

class TransactionAdapter : AbstractSectionAdapter<RecyclerView.ViewHolder>() {
    /**
     * Source of view type ids; its first value is kept as defaultViewType, meaning that no type
     * exists yet for a count.
     */
    private val viewTypeFactory: SequenceCounter
    private val defaultViewType: Int

    /**
     * Maps a transaction count to its view type. Entries are only ever added, so the types last
     * for the adapter's lifetime.
     */
    private val viewTypeCounts = SparseIntArray(5)
    private val transparentDrawable = ColorDrawable(Color.TRANSPARENT)
    /**
     * One drawable instance, shared by the even rows of every card.
     */
    private val cardBackground: GradientDrawable

    private val titleColor = Color.WHITE
    private val valueColor = ScreenDimens.white50

    private val days = ArrayList<AggregatedKarmaTransaction>()
    private val mediumTypeface: Typeface?
    private val regularTypeface: Typeface?

    init {
        this.viewTypeFactory = SequenceCounter()
        defaultViewType = viewTypeFactory.nextValue()

        val dayBackground = GradientDrawable()
        dayBackground.setColor(ScreenDimens.white5)
        dayBackground.cornerRadius = ScreenDimens.get4dpf()
        this.cardBackground = dayBackground

        mediumTypeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
        regularTypeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createDayHolder(parent, viewType)

    override fun onBindHolder(holder: RecyclerView.ViewHolder, dataIndex: Int) = bindDayHolder(holder as DayHolder, dataIndex)

    override fun getItemCount(): Int = days.size

    /**
     * The day's date is used as the item id.
     */
    override fun getItemId(dataIndex: Int): Long {
        return days[dataIndex].date
    }

    override fun getItemViewType(index: Int): Int {
        // For example, the first day with 3 transactions gets a new type, later days with 3 reuse
        // it, and a day with 5 gets another.
        val size = days[index].transactions.size
        // Попробовать получить viewType для количества транзакций в дне.
        var viewType = viewTypeCounts.get(size, defaultViewType)
        // Если не выходит - создать новый viewType и запомнить.
        if (viewType == defaultViewType) {
            viewType = viewTypeFactory.nextValue()
            viewTypeCounts.put(size, viewType)
        }

        return viewType
    }

    @SuppressLint("ResourceType")
    fun createDayHolder(parent: ViewGroup, viewType: Int): DayHolder {
        val context = parent.context
        try {
            // Reverse lookup by a linear scan, from view type back to the transaction count that
            // created it.
            val size = viewTypeCounts.size()
            var typeIndex: Int? = null
            for (i in 0 until size) {
                if (viewTypeCounts.valueAt(i) == viewType) {
                    typeIndex = i
                    break
                }
            }

            // -1 when the type is not in the map; the card then has only a title, and its total
            // view is a detached placeholder.
            val transactionsCount = typeIndex?.let { viewTypeCounts.keyAt(it) } ?: -1
            // Row pairs in build order, without the total row, so pair i matches transaction i in
            // bind.
            val recyclerViews = ArrayList<Pair<TextView, TextView>>()
            val dayLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                setPadding(ScreenDimens.get8dp(), ScreenDimens.get8dp(), ScreenDimens.get8dp(), ScreenDimens.get8dp())
            }
            val titleView = TextView(context).apply {
                setTextColor(titleColor)
                setPadding(ScreenDimens.get8dp(), 0, 0, ScreenDimens.get16dp())
                textSize = 14f
                typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
            }
            dayLayout.addView(titleView)

            var totalView: TextView? = null
            if (transactionsCount >= 0) {
                // One row per transaction plus a final "total" row.
                for (i in 0..transactionsCount) {
                    val categoryTextView = TextView(context).apply {
                        setTextColor(valueColor)
                        // Ids 1 and 2 let the LEFT_OF rule keep the category text left of the
                        // value. Rules are resolved among siblings in the same RelativeLayout, and
                        // each row has its own RelativeLayout.
                        id = 1
                        textSize = 14f
                        typeface = regularTypeface
                        maxLines = 1
                        ellipsize = TextUtils.TruncateAt.END

                        val params = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                            addRule(RelativeLayout.LEFT_OF, 2)
                        }
                        layoutParams = params
                    }
                    val energyValueTextView = TextView(context).apply {
                        id = 2
                        textSize = 14f
                        typeface = regularTypeface
                        maxLines = 1
                        ellipsize = TextUtils.TruncateAt.END

                        val layoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        }
                        setLayoutParams(layoutParams)
                    }

                    val categoryLayout = RelativeLayout(context).apply {
                        setPadding(ScreenDimens.get8dp(), ScreenDimens.get2dp(), ScreenDimens.get8dp(), ScreenDimens.get2dp())
                         layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    }
                    categoryLayout.addView(categoryTextView)
                    categoryLayout.addView(energyValueTextView)

                    // Even rows, starting with row 0, get the card background and odd rows stay
                    // transparent, giving alternate stripes.
                    if (i % 2 == 1) {
                        categoryLayout.setBackgroundDrawable(transparentDrawable)
                    } else {
                        categoryLayout.setBackgroundDrawable(cardBackground)
                    }

                    dayLayout.addView(categoryLayout)

                    // The last row becomes the total: medium typeface, the uppercased total label,
                    // and its value view kept as totalView.
                    if (i != transactionsCount) {
                        recyclerViews.add(Pair(categoryTextView, energyValueTextView))
                    } else {
                        categoryTextView.typeface = mediumTypeface
                        categoryTextView.text = context.getString(R.string.frg_energy_statistics_item_total).toUpperCase()
                        energyValueTextView.typeface = mediumTypeface
                        totalView = energyValueTextView
                    }
                }
            }

            // Keeps DayHolder's total view non-null when no rows were built.
            if (totalView == null) {
                totalView = TextView(context)
            }

            return DayHolder(dayLayout, totalView, titleView, recyclerViews)
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        return DayHolder(View(context), TextView(context), TextView(context), ArrayList())
    }

    fun bindDayHolder(holder: DayHolder, dataIndex: Int) {
        // The base class binds first, then the day's data is filled in.
        super.onBindHolder(holder, dataIndex)
        holder.bind(days[dataIndex])
    }

    /**
     * Replaces everything with no diffing; the count-to-type map is kept.
     */
    fun setItems(items: List<AggregatedKarmaTransaction>) {
        days.clear()
        days.addAll(items)
        notifyDataSetChanged()
    }

    class DayHolder(itemView: View, private val totalText: TextView, private val titleText: TextView,
                    private val titlePairs: ArrayList<Pair<TextView, TextView>>) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * Shared by all holders; it gives the short weekday, day of month and short month name
             * in the default locale, uppercased in bind.
             */
            private val dateFormat = SimpleDateFormat("EEE, d MMM", Locale.getDefault())
        }

        /** Value colors as created, restored for zero values on recycled rows. */
        private val defaultValueColors = titlePairs.map { it.second.textColors }

        @SuppressLint("SetTextI18n")
        fun bind(data: AggregatedKarmaTransaction) {
            // The date is passed as a number, which SimpleDateFormat reads as milliseconds.
            val date = dateFormat.format(data.date).toUpperCase()
            titleText.text = date

            var transactionIndex = 0
            var themeTransactionsTotal = 0.0
            for (transaction in data.transactions) {
                val (title, value) = transaction
                // This holder was built for this day's transaction count, so titlePairs has one
                // entry for each transaction here.
                val titlePair = titlePairs[transactionIndex]

                val titleText = titlePair.first
                val valueText = titlePair.second
                if (value > 0) {
                    valueText.setTextColor(ResourceUtils.getColor(R.color.green_400))
                    valueText.text = "+" + value.toInt()
                } else if (value < 0) {
                    valueText.setTextColor(ResourceUtils.getColor(R.color.red_400))
                    valueText.text = value.toInt().toString()
                } else {
                    // Restores the original color, so a recycled row that showed a nonzero value
                    // does not keep green or red.
                    valueText.setTextColor(defaultValueColors[transactionIndex])
                    valueText.text = "0"
                }

                titleText.text = title
                themeTransactionsTotal += value

                transactionIndex++
            }

            // A zero total counts as positive and shows "+0" in green. A negative total takes the
            // absolute value before truncating, e.g. -12.5 becomes 12 and shows "-12".
            if (themeTransactionsTotal >= 0) {
                totalText.setTextColor(ResourceUtils.getColor(R.color.green_400))
                totalText.text = "+${Math.abs(themeTransactionsTotal).toInt()}"
            } else {
                totalText.setTextColor(ResourceUtils.getColor(R.color.red_400))
                totalText.text = "-${Math.abs(themeTransactionsTotal).toInt()}"
            }
        }
    }
}
