/*
 * Shows one RecyclerView section of four statistic cards in two rows: crystals and new invites on
 * top, available referrals and alive percentage below. The section keeps the latest daily reports
 * and stats meta, and each setter calls notifyDataSetChanged only when the new value differs from
 * the stored one. On bind, the holder gets both values; it fills the counters from the reports and
 * the titles from the meta. It skips null values and values equal to what it last rendered. Only
 * the available-referrals card gets a framed ripple background and a click listener, which invokes
 * the supplied callback.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem.sections

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.model.InviterDailyReportsAggregation
import com.talvevan.fazonplus.model.InviterStatsMeta
import com.talvevan.fazonplus.utils.formatCompact
import com.talvevan.ui.setBackgroundCompat
import com.talvevan.fazonplus.utils.setFontByName
import unnamed.BoolSupplier
import unnamed.ResourceUtils
import unnamed.SpanBuilder
import unnamed.TypefaceHelper
import unnamed.withAlpha

/**
 * The callback is handed to the holder and invoked when the available-referrals card is tapped;
 * its result is ignored.
 */
class CommonStatisticsSection(private val openAvailableReferrals: BoolSupplier<Unit>)
    : ToggleableAdapter<RecyclerView.ViewHolder>() {

    /**
     * These start as null. Passing null later still triggers a refresh, but the holder then keeps
     * the text it already shows.
     */
    private var statsMeta: InviterStatsMeta? = null
    private var dailyReports: InviterDailyReportsAggregation? = null

    /**
     * Equality uses the model's equals, so an equal but distinct instance skips the refresh.
     */
    fun setDailyReports(value: InviterDailyReportsAggregation?) {
        if (dailyReports != value) {
            dailyReports = value
            notifyDataSetChanged()
        }
    }

    fun setStatsMeta(value: InviterStatsMeta?) {
        if (statsMeta != value) {
            statsMeta = value
            notifyDataSetChanged()
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    /**
     * The cast assumes every holder came from createViewHolder; a holder of another type throws
     * ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bindHolder(holder as StatisticsHolder)
    }

    /**
     * Builds the view tree in code. Each row has weightSum 2 and each card has weight 1 with width
     * 0, so every card takes half of its row.
     */
    fun createHolder(parent: ViewGroup): StatisticsHolder {

        val parentContext = parent.context

        fun createCardLayout(): CardLayout {
            return CardLayout(parentContext)
        }

        val mainLayout: LinearLayout = LinearLayout(parentContext).also {
            it.orientation = LinearLayout.VERTICAL
            it.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            it.setPadding(ScreenDimens.get16dp(), 0, ScreenDimens.get16dp(), 0)
        }

        val topRowLayout = LinearLayout(parentContext).also {
            it.orientation = LinearLayout.HORIZONTAL
            it.weightSum = 2f
        }

        // Each card's title gets its own accent color here, while its counter stays white from
        // CardLayout.
        val crystalsCardLayout = createCardLayout().also {
            it.setTitleColor(ResourceUtils.getColor(R.color.frg_referrals_accent_0))
        }

        val invitesCardLayout = createCardLayout().also {
            it.setTitleColor(ResourceUtils.getColor(R.color.frg_referrals_accent_1))
        }

        topRowLayout.addView(crystalsCardLayout)
        topRowLayout.addView(invitesCardLayout)

        val bottomRowLayout: LinearLayout = LinearLayout(parentContext).also {
            it.orientation = LinearLayout.HORIZONTAL
            it.weightSum = 2f
        }

        val availableCardLayout = createCardLayout().also {
            it.setTitleColor(ResourceUtils.getColor(R.color.frg_referrals_accent_2))
            // Only this card gets the clickable background, which pairs with the click listener
            // set in the holder's init.
            it.applyCardBackground()
        }

        val aliveCardLayout = createCardLayout().also {
            it.setTitleColor(ResourceUtils.getColor(R.color.frg_referrals_accent_2))
        }

        bottomRowLayout.addView(availableCardLayout)
        bottomRowLayout.addView(aliveCardLayout)

        mainLayout.addView(topRowLayout)
        mainLayout.addView(bottomRowLayout)

        // The cards are passed in the constructor's order (crystals, available, invites, alive),
        // which is not the order they appear in the rows. Swapping them would put values under the
        // wrong titles.
        return StatisticsHolder(mainLayout, crystalsCardLayout, availableCardLayout, invitesCardLayout, aliveCardLayout, openAvailableReferrals)
    }

    /**
     * Runs the base adapter's bind first, then pushes the section's current reports and meta into
     * the holder.
     */
    fun bindHolder(holder: StatisticsHolder) {
        super.bindViewHolder(holder)
        holder.bindDailyReports(dailyReports)
        holder.bindStatsMeta(statsMeta)
    }

    /**
     * Keeps its own copy of the last rendered values, so rebinding with an equal value leaves the
     * views untouched.
     */
    class StatisticsHolder(itemView: View,
                           private val crystalsCardLayout: CardLayout,
                           private val availableCardLayout: CardLayout,
                           private val invitedTCardLayout: CardLayout,
                           private val aliveCardLayout: CardLayout,
                           private val openAvailableReferrals: BoolSupplier<Unit>) : RecyclerView.ViewHolder(itemView) {

        private val context: Context = itemView.context
        private var statsMeta: InviterStatsMeta? = null
        private var dailyReports: InviterDailyReportsAggregation? = null

        init {
            // The listener is attached once, when the holder is created, not on each bind.
            availableCardLayout.setOnClickListener { openAvailableReferrals.invoke() }
        }

        @SuppressLint("SetTextI18n")
        fun bindDailyReports(reports: InviterDailyReportsAggregation?) {

            // Counters go through formatCompact, except the alive value, which is shown raw with a
            // percent sign; for example, aliveReferralsPercent 42 shows "42%".
            if (dailyReports != reports && reports != null) {
                dailyReports = reports
                crystalsCardLayout.counterTextView.text = reports.totalCrystals.formatCompact()
                availableCardLayout.counterTextView.text = reports.totalAvailableReferrals.formatCompact()
                invitedTCardLayout.counterTextView.text = reports.totalNewReferrals.formatCompact()
                aliveCardLayout.counterTextView.text = "${reports.aliveReferralsPercent}%"
            }

        }

        fun bindStatsMeta(meta: InviterStatsMeta?) {

            // The three period titles share one postfix span. For a statisticsDaysPeriod of 30,
            // the postfix reads "(30 " plus the lowercased days string and ")", drawn in light
            // Roboto at 0.8 relative size. The available-referrals title is uppercased and has no
            // postfix.
            if (statsMeta != meta && meta != null) {
                statsMeta = meta
                // Period postfix such as "(N days)", shown in a lighter and smaller font
                val statsDaysPeriodPostfix = "(${meta.statisticsDaysPeriod} ${context.getString(R.string.frg_referrals_system_common_statistics_days_postfix).toLowerCase()})"
                // The cast assumes SpanBuilder.build returns a Spannable, so it can be appended
                // into the other titles.
                val formattedPostfixSpanned = SpanBuilder.spanBuilder(statsDaysPeriodPostfix)
                        .typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Light.ttf"))
                        .relativeSize(0.8f)
                        .build() as Spannable
                availableCardLayout.titleTextView.text = context.getString(R.string.frg_referrals_system_common_statistics_referrals).toUpperCase()
                crystalsCardLayout.titleTextView.setText(SpanBuilder.spanBuilder(context.getString(R.string.frg_referrals_system_common_statistics_crystals).toUpperCase()).append(" ").append(formattedPostfixSpanned).build(), TextView.BufferType.SPANNABLE)
                invitedTCardLayout.titleTextView.setText(SpanBuilder.spanBuilder(context.getString(R.string.frg_referrals_system_common_statistics_invited).toUpperCase()).append(" ").append(formattedPostfixSpanned).build(), TextView.BufferType.SPANNABLE)
                aliveCardLayout.titleTextView.setText(SpanBuilder.spanBuilder(context.getString(R.string.frg_referrals_system_common_statistics_active).toUpperCase()).append(" ").append(formattedPostfixSpanned).build(), TextView.BufferType.SPANNABLE)
            }
        }
    }

    /**
     * A vertical card with a large single-line white counter above a small bold title that is cut
     * with an ellipsis. Its width 0 and weight 1 layout params only make sense inside the weighted
     * rows built by createHolder.
     */
    class CardLayout(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
        : LinearLayout(context, attrs, defStyleAttr) {

        val counterTextView: TextView = AppCompatTextView(context).also {
            it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            it.textSize = 36f
            it.setFontByName("RobotoTTF/Roboto-Light.ttf")
            it.maxLines = 1
            it.setTextColor(Color.WHITE)
            it.setSingleLine(true)
        }

        val titleTextView: TextView = AppCompatTextView(context).also {
            it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            it.textSize = 10f
            it.setSingleLine(true)
            it.maxLines = 1
            it.ellipsize = TextUtils.TruncateAt.END
        }

        init {
            titleTextView.setFontByName("RobotoTTF/Roboto-Bold.ttf")
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.LEFT
            // The right padding is zero, while left, top and bottom are 16dp.
            setPadding(ScreenDimens.get16dp(), ScreenDimens.get16dp(), 0, ScreenDimens.get16dp())
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).also {
                it.weight = 1f
            }
            addView(counterTextView)
            addView(titleTextView)
        }

        /**
         * Layers a rounded ripple with a 1dp white stroke at 30% alpha on top of it; both use 4dp
         * corners, so the outline matches the ripple shape.
         */
        fun applyCardBackground() {
            val cardDrawable = RippleDrawables.roundedRippleDefault(ScreenDimens.get4dpf())
            val lbgb = GradientDrawable().also {
                it.setStroke(ScreenDimens.get1dp(), Color.WHITE.withAlpha(0.3f))
                it.cornerRadius = ScreenDimens.get4dpf()
            }
            setBackgroundCompat(LayerDrawable(arrayOf<Drawable>(cardDrawable, lbgb)))
        }

        /**
         * Colors the title only; the counter keeps the white set when it is created.
         */
        fun setTitleColor(color: Int) {
            titleTextView.setTextColor(color)
        }
    }
}
