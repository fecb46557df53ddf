/*
 * Shows a hint row with an icon and a description whose placeholders are filled from
 * ReferralSystemMeta, as one toggleable section of a sectioned list. The section starts hidden and
 * becomes visible only when setTipData or setMeta gets non-null meta. The adapter builds the row
 * in code, and on bind passes the stored meta to TipViewHolder.bind, which swaps the "[amount]",
 * "[days]" and "[percent]" tags in the string resource for the meta values.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem.sections

import android.annotation.SuppressLint
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem.ReferralSystemMeta

import unnamed.ResourceUtils

class TipSection : ToggleableAdapter<RecyclerView.ViewHolder>() {

    /**
     * Hidden until meta arrives, so an empty tip row is never shown before data loads.
     */
    init {
        setVisible(false)
    }

    private var tipData: ReferralSystemMeta? = null

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return buildViewHolder(parent)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // Holders reaching here must come from buildViewHolder, otherwise the cast throws
        // ClassCastException.
        bindViewHolder(holder as TipViewHolder)
    }

    /**
     * Same as setTipData, but it only accepts non-null meta.
     */
    fun setMeta(meta: ReferralSystemMeta) = setTipData(meta)

    fun setTipData(data: ReferralSystemMeta?) {
        // Meta equal to the stored value changes nothing; a different value, null included,
        // updates visibility and refreshes the section.
        if (tipData != data) {
            this.tipData = data

            if (data == null) {
                setVisible(false)
            } else {
                setVisible(true)
            }

            notifyDataSetChanged()
        }
    }

    // Views get fixed ids so the text can be positioned relative to the icon.
    @SuppressLint("ResourceType")
    fun buildViewHolder(parent: ViewGroup): TipViewHolder {
        val context = parent.context

        val tipImage = AppCompatImageView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Pins the icon to the top-left with 16dp on every side; the text is laid out
                // against this position.
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)

                bottomMargin = ScreenDimens.get16dp()
                topMargin = ScreenDimens.get16dp()
                leftMargin = ScreenDimens.get16dp()
                rightMargin = ScreenDimens.get16dp()
            }
            id = 1

            setImageResource(R.drawable.ic_tips_white_24dp)
        }
        val tipText = AppCompatTextView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                // Aligning the text's top to the icon and placing it right of the icon, while also
                // pinning it to the parent's right, makes it fill the space beside the icon and
                // wrap there.
                addRule(RelativeLayout.ALIGN_TOP, tipImage.id)
                addRule(RelativeLayout.RIGHT_OF, tipImage.id)

                rightMargin = ScreenDimens.get16dp()
                bottomMargin = ScreenDimens.get16dp()
            }
            id = 2

            textSize = 12f
            includeFontPadding = false
            this.setPadding(0, 0, 0, 0)
            setTextColor(
                ScreenDimens.white50
            )
            // Shows the raw template with its tags only briefly, because the TipViewHolder
            // constructor below binds placeholder values at once.
            text =
                ResourceUtils.getString(R.string.frg_referrals_system_bottom_description)
        }

        val view = RelativeLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )

            addView(tipText)
            addView(tipImage)
        }

        return TipViewHolder(view, tipText)
    }

    fun bindViewHolder(holder: TipViewHolder) {
        super.bindViewHolder(holder)
        // Passes the adapter's current meta; a null here leaves the holder's last text in place
        // because bind ignores null.
        holder.bind(tipData)
    }

    class TipViewHolder(
        itemView: View,
        private val titleText: TextView
    ) : RecyclerView.ViewHolder(itemView) {

        private var tipData: ReferralSystemMeta? = null

        init {
            // Placeholder values until real data is bound.
            bind(ReferralSystemMeta(-1, -1, -1))
        }

        fun bind(data: ReferralSystemMeta?) {
            // Equal meta and null are ignored, so bound meta that equals the (-1, -1, -1)
            // placeholder would not redraw the text.
            if (this.tipData != data && data != null) {
                this.tipData = data

                // Example: statisticsDaysPeriod 30, activeReferralDaysPeriod 7 and
                // percentageOfIncome 10 turn "[amount]" into "30", "[days]" into "7" and
                // "[percent]" into "10%".
                titleText.text = ResourceUtils.getString(
                    R.string.frg_referrals_system_bottom_description
                ).replace("[amount]", "${data.statisticsDaysPeriod}")
                    .replace("[days]", "${data.activeReferralDaysPeriod}")
                    .replace("[percent]", "${data.percentageOfIncome}%")
            }
        }
    }
}
