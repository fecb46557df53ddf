/*
 * Shows a clickable card with the inviter reward's crystal count, a status message and a
 * countdown, as one toggleable section of a sectioned list. The owner passes an InviterReward to
 * setReward, which stores it and refreshes the section. The adapter builds each row in code
 * through buildViewHolder and, on bind, hands the stored reward to ViewHolder.bind. The holder
 * chooses WAIT or COMPLETE from canConsumeNow and fills all three texts and the tinted crystal
 * icon to match. Every row forwards taps to the single onClick lambda given to the constructor.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem.sections

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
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
import com.talvevan.fazonplus.model.InviterReward
import com.talvevan.fazonplus.utils.TimePattern
import com.talvevan.fazonplus.utils.ViewUtils
import com.talvevan.fazonplus.utils.formatCompact
import com.talvevan.fazonplus.utils.formatDuration
import com.talvevan.fazonplus.utils.getString

import unnamed.ColorUtil
import unnamed.DrawableCache
import unnamed.ResourceUtils
import unnamed.SpanBuilder
import unnamed.TypefaceHelper

import java.util.concurrent.TimeUnit

class RewardSection(private val onClick: () -> Unit) : ToggleableAdapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setReward is first called; binding a null leaves the row's earlier content
     * unchanged.
     */
    private var reward: InviterReward? = null

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return buildViewHolder(parent)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // Holders reaching here must come from createViewHolder above, otherwise the cast throws
        // ClassCastException.
        bindViewHolder(holder as ViewHolder)
    }

    fun setReward(data: InviterReward) {
        // Compares with equals, so an equal reward does not trigger a refresh; only a changed
        // value calls notifyDataSetChanged.
        if (this.reward != data) {
            this.reward = data
            notifyDataSetChanged()
        }
    }

    @SuppressLint("RtlHardcoded", "SetTextI18n")
    fun buildViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val timerText = AppCompatTextView(context).apply {
            textSize = 10f

            setTextColor(ScreenDimens.white60)

            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )

            ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Light.ttf")
        }
        val messageText = AppCompatTextView(context).apply {
            textSize = 16f

            setTextColor(Color.WHITE)

            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )

            ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Light.ttf")
        }
        val crystalText = AppCompatTextView(context).apply {
            textSize = 36f
            // Spaces the crystal count from the icon that updateState later puts at its end.
            compoundDrawablePadding = ScreenDimens.get6dp()

            setTextColor(Color.WHITE)
            setPadding(ScreenDimens.get6dp(), 0, 0, 0)
            gravity = Gravity.CENTER

            ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Light.ttf")

            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )

            ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Light.ttf")
        }
        val view = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL

            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The 16dp side margins keep the card clear of the list edges while it fills the
                // width.
                leftMargin = ScreenDimens.get16dp()
                rightMargin = ScreenDimens.get16dp()
            }

            gravity = Gravity.CENTER
        }.apply {
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.LEFT

                    addView(timerText)
                    addView(messageText)
                }
            )
            addView(crystalText)
        }

        ViewUtils.setBackgroundDrawableCompat(view, RippleDrawables.defaultRipple())
        // applyBackground sets its own layered ripple and border on the row.
        applyBackground(view)

        // The text views go to the holder directly, so binding needs no findViewById lookups.
        return ViewHolder(view, timerText, messageText, crystalText, onClick)
    }

    fun bindViewHolder(holder: ViewHolder) {
        super.bindViewHolder(holder)
        // Reads the adapter's current reward at bind time, so a holder bound after setReward
        // always receives the latest value.
        holder.bind(reward)
    }

    class ViewHolder(
        itemView: View,
        private val timerText: TextView,
        private val messageText: TextView,
        private val crystalsText: TextView,
        private val onClick: () -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        init {
            // Set once per holder; every tap reaches the same adapter-level callback whatever
            // reward is shown.
            itemView.setOnClickListener { onClick.invoke() }
        }

        private var reward: InviterReward? = null
        /**
         * Lazy, so the short hour and minute suffixes are read once per holder on first use and
         * then reused for each timer update.
         */
        private val hPostfix by lazy { getString(R.string.hours_short_postfix) }
        private val mPostfix by lazy { getString(R.string.minutes_short_postfix) }

        fun bind(reward: InviterReward?) {
            // Skips equal rewards and nulls, so repeated binds with the same data do no work and a
            // null keeps the previous texts.
            if (this.reward != reward && reward != null) {
                this.reward = reward

                val state = stateOf(reward)

                updateState(state)
            }
        }

        @SuppressLint("SetTextI18n")
        private fun updateState(state: State) {
            // Reads the field that bind has just assigned, so updateState must follow that
            // assignment.
            reward?.let {
                when (state) {
                    State.WAIT -> {
                        // Wraps the cached crystal icon so it can take a tint; WAIT tints it white
                        // to match the white count.
                        val drawable = DrawableCompat.wrap(
                            DrawableCache.getDrawable(R.drawable.ic_crystal_white_36dp)
                        )

                        DrawableCompat.setTint(drawable, Color.WHITE)

                        crystalsText.setTextColor(Color.WHITE)
                        // WAIT formats the count with formatCompact's default arguments; COMPLETE
                        // below passes true instead.
                        crystalsText.text = "${it.crystals.formatCompact()}"
                        crystalsText.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, drawable, null
                        )

                        // Puts the insert string in place of the "[insert]" tag in the pattern and
                        // sets it in Roboto Medium, so only that part of the message stands out.
                        messageText.setText(
                            SpanBuilder
                                .spanBuilder(ResourceUtils.getString(R.string.frg_referrals_system_reward_progress_today_pattern))
                                .replaceTag(
                                    "[insert]",
                                    SpanBuilder.spanBuilder(
                                        ResourceUtils.getString(R.string.frg_referrals_system_reward_progress_today_pattern_insert)
                                    )
                                        .typeface(
                                            TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
                                        )
                                        .builder
                                )
                                .builder,
                            TextView.BufferType.SPANNABLE
                        )

                        // Formats remainsSecondsToConsume as hours and minutes with the short
                        // suffixes, then places it into the timer title format string.
                        timerText.text =
                            String.format(
                                getString(R.string.frg_referrals_system_reward_progress_timer_title),
                                formatDuration(
                                    it.remainsSecondsToConsume,
                                    TimeUnit.SECONDS,
                                    TimePattern.HH_MM,
                                    hPostfix,
                                    mPostfix
                                )
                            )
                    }
                    State.COMPLETE -> {
                        val drawable = DrawableCompat.wrap(
                            DrawableCache.getDrawable(R.drawable.ic_crystal_white_36dp)
                        )

                        // COMPLETE tints both the icon and the count with the accent colour, so
                        // the whole count and icon change colour once the reward can be taken.
                        DrawableCompat.setTint(
                            drawable,
                            ResourceUtils.getColor(R.color.frg_referrals_accent_0)
                        )

                        crystalsText.setTextColor(
                            ResourceUtils.getColor(R.color.frg_referrals_accent_0)
                        )
                        crystalsText.text = "${it.crystals.formatCompact(true)}"
                        crystalsText.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, drawable, null
                        )

                        messageText.setText(
                            SpanBuilder
                                .spanBuilder(ResourceUtils.getString(R.string.frg_referrals_system_reward_complete_today_pattern))
                                .replaceTag(
                                    "[insert]",
                                    SpanBuilder.spanBuilder(
                                        ResourceUtils.getString(R.string.frg_referrals_system_reward_complete_today_pattern_insert)
                                    )
                                        .typeface(
                                            TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
                                        )
                                        .builder
                                )
                                .builder,
                            TextView.BufferType.SPANNABLE
                        )

                        timerText.text =
                            String.format(
                                getString(R.string.frg_referrals_system_reward_complete_timer_title),
                                formatDuration(
                                    it.remainsSecondsToConsume,
                                    TimeUnit.SECONDS,
                                    TimePattern.HH_MM,
                                    hPostfix,
                                    mPostfix
                                )
                            )
                    }
                }
            }
        }

        private fun stateOf(reward: InviterReward): State {
            return when {
                // Example: canConsumeNow true gives COMPLETE (accent colour, complete texts);
                // false gives WAIT (white, progress texts).
                reward.canConsumeNow -> State.COMPLETE
                else -> State.WAIT
            }
        }

        companion object {
            enum class State {
                WAIT, COMPLETE
            }
        }
    }

    // Ripple layered under a thin translucent white rounded border.
    private fun applyBackground(view: View) {
        // Ripple and border use the same 4dp corner radius, so the pressed highlight follows the
        // rounded outline.
        val ripple = RippleDrawables.roundedRippleDefault(ScreenDimens.get4dpf())
        // Only a stroke is set, with no fill colour, so the ripple layer beneath shows through
        // inside the border.
        val border = GradientDrawable().apply {
            setStroke(
                ScreenDimens.get1dp(),
                ColorUtil.withAlpha(Color.WHITE, 0.3f)
            )
            cornerRadius = ScreenDimens.get4dpf()
        }

        // LayerDrawable draws its layers in array order, so the border is painted over the ripple
        // and stays visible while the row is pressed.
        ViewUtils.setBackgroundDrawableCompat(view, LayerDrawable(arrayOf(ripple, border)))
    }
}
