/*
 * Builds a single list row that shows a referral code, with share and copy buttons on its right.
 * The three children are chained by hard-coded ids through RelativeLayout rules. Share is pinned
 * to the right, copy sits left of share, and the text fills the space left of copy. Button taps
 * just call the two lambdas passed in, so the row itself does no copying or sharing.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem.sections

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import unnamed.ColorUtil
import unnamed.DrawableCache
import unnamed.ResourceUtils
import unnamed.SpanBuilder
import unnamed.TypefaceHelper

class ReferralCodeSection(private val referralCode: String, private val copyReferralCode: () -> Unit, private val shareReferralCode: () -> Unit) : ToggleableAdapter<RecyclerView.ViewHolder>() {

    override fun createViewHolder(parent: ViewGroup) = createHolder(parent)

    @SuppressLint("ResourceType")
    fun createHolder(parent: ViewGroup) = parent.context.run {
        RelativeLayout(this).apply {
            setPadding(ScreenDimens.horizontalPadding(), ScreenDimens.verticalPadding(), ScreenDimens.horizontalPadding(), ScreenDimens.verticalPadding())
        }
    }.apply {
        // Literal ids, including 0x2 and 0x3 below, are what the LEFT_OF rules refer to, so
        // changing one means updating the rule that points at it.
        id = 0x1
        AppCompatImageButton(context).apply {
            id = 0x2
            layoutParams = RelativeLayout.LayoutParams(ScreenDimens.iconButtonSize(), ScreenDimens.iconButtonSize()).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
        }.apply {
            setOnClickListener {
                // Runs the caller's share action; nothing is passed in, so the caller must already
                // hold the code.
                shareReferralCode()
            }
        }.apply {
            setImageDrawable(DrawableCache.getDrawable(R.drawable.ic_share_white_24dp))
        }.apply {
            ViewCompat.setBackground(this, RippleDrawables.roundedRippleDefault(ScreenDimens.rippleRadius()))
        }.run {
            addView(this)
        }
        AppCompatImageButton(context).apply {
            id = 0x3
            layoutParams = RelativeLayout.LayoutParams(ScreenDimens.iconButtonSize(), ScreenDimens.iconButtonSize()).apply {
                // Placed left of the share button (0x2), keeping copy second from the right.
                addRule(RelativeLayout.LEFT_OF, 0x2)
            }
        }.apply {
            setOnClickListener {
                copyReferralCode()
            }
        }.apply {
            setImageDrawable(DrawableCache.getDrawable(R.drawable.ic_copy_white_24dp))
        }.apply {
            ViewCompat.setBackground(this, RippleDrawables.roundedRippleDefault(ScreenDimens.rippleRadius()))
        }.run {
            addView(this)
        }
        AppCompatTextView(context).apply {
            id = 0x4
            // Title in half-transparent white followed by the code in bold white. The trailing
            // space in the title keeps the two parts apart.
            text = SpanBuilder.spanBuilder("${ResourceUtils.getString(R.string.frg_referrals_system_referral_code_title)} ")
                    .foregroundColor(ColorUtil.withAlpha(Color.WHITE, 0.5f))
                    .append2(SpanBuilder.spanBuilder("$referralCode").typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")).foregroundColor(Color.WHITE).builder)
                    .builder
            setPadding(0, 0, ScreenDimens.horizontalPadding(), 0)
            setSingleLine(true)
            setTextColor(Color.WHITE)
            setTextSize(14f)
            // Truncating at the start keeps the end of a long code visible on the single line.
            ellipsize = TextUtils.TruncateAt.START
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                // Bounded by the copy button (0x3), so MATCH_PARENT fills only the space to its
                // left, and the right padding leaves a gap before it.
                addRule(RelativeLayout.LEFT_OF, 0x3)
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
        }.run {
            addView(this)
        }
    }.run {
        ReferralCodeViewHolder(this)
    }

    class ReferralCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
