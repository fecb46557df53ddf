/*
 * Shows a fixed-width dialog listing what a redeemed gift code granted: crystals, karma, slots and
 * premium days. A caller builds it with newInstance, which stores a GiftCodeRewardPack in the
 * fragment arguments, and the pack getter reads it back when needed. During dialog setup,
 * createView inflates the layout and fills the title, the subtitle and the four reward counters.
 * Each counter is styled as active or dimmed depending on whether its value is above zero. It also
 * draws dashed borders on the four cards and makes the OK button dismiss the dialog. The pack
 * lives in the arguments Bundle, so it comes back with the fragment when Android recreates it.
 */
package com.talvevan.fazonplus.activities.giftCode.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import com.dorteza.android.views.DortezaTextView
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.ScreenDimens.get2dp
import com.talvevan.fazonplus.ScreenDimens.get300dp
import com.talvevan.fazonplus.ScreenDimens.get4dpf
import com.talvevan.fazonplus.ScreenDimens.white10
import com.talvevan.fazonplus.ScreenDimens.white15
import com.talvevan.fazonplus.ScreenDimens.white30
import com.talvevan.fazonplus.ScreenDimens.white50
import com.talvevan.fazonplus.ScreenDimens.white87
import com.talvevan.fazonplus.model.giftCode.GiftCodeRewardPack
import com.talvevan.fazonplus.utils.ShapeDrawables
import com.talvevan.fazonplus.utils.ExtensionUtils
import com.talvevan.fazonplus.utils.ViewUtils

import unnamed.ContextStrings
import unnamed.ResourceUtils
import unnamed.inflate3

class GiftCodeRewardDialog : DialogFragment() {

    /**
     * Reads the pack again from the arguments Bundle on every access and does not cache it. Both
     * !! assertions throw if the fragment was created without newInstance or the "pack" entry is
     * absent.
     */
    private val pack: GiftCodeRewardPack
        get() {
            return arguments!!.getParcelable<GiftCodeRewardPack>("pack")!!
        }

    /**
     * The support library marks setupDialog as restricted, hence the lint suppression. The base
     * call runs first because it may request window features, and Android accepts those only
     * before content is set.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setContentView(createView())
    }

    /**
     * Builds the whole body inside a with block, so bare findViewById calls search the inflated
     * root. this@GiftCodeRewardDialog and getString still refer to the fragment. The I18n
     * suppression covers counter text built by string concatenation.
     */
    @SuppressLint("SetTextI18n")
    private fun createView(): View {
        with(inflate3(R.layout.dlg_gift_code_reward)) {
            layoutParams = ViewGroup.LayoutParams(get300dp(), ViewGroup.LayoutParams.WRAP_CONTENT)
            ViewUtils.setTextSpannable(findViewById<DortezaTextView>(ViewIds.title_text_view),
                    ContextStrings.getText(this@GiftCodeRewardDialog, R.string.dlg_gift_code_reward_title))
            findViewById<DortezaTextView>(ViewIds.title_text_view).setTextColor(Color.WHITE)

            ViewUtils.setTextSpannable(findViewById<DortezaTextView>(ViewIds.subtitle_text_view),
                    ContextStrings.getText(this@GiftCodeRewardDialog, R.string.dlg_gift_code_reward_subtitle))
            findViewById<DortezaTextView>(ViewIds.subtitle_text_view).setTextColor(white87)

            // All four reward blocks follow one rule. A value above zero is shown compacted in the
            // reward's own color, with its title at half opacity. Zero or a negative value shows a
            // placeholder, with both texts in white30. For example, crystalsReward.amount = 0 and
            // amount = -5 both take the else branch and display "0".
            if (pack.crystalsReward.amount > 0) {
                findViewById<DortezaTextView>(ViewIds.crystals_text_view).text =
                        "" + ExtensionUtils.formatCompact(pack.crystalsReward.amount, true)
                findViewById<DortezaTextView>(ViewIds.crystals_text_view).setTextColor(
                        ResourceUtils.getColor(R.color.dlg_use_gift_code_crystals))
                findViewById<DortezaTextView>(ViewIds.crystals_title_text_view).setTextColor(
                        ResourceUtils.getColor(R.color.dlg_use_gift_code_crystals))
                findViewById<DortezaTextView>(ViewIds.crystals_title_text_view).alpha = .5f
            } else {
                findViewById<DortezaTextView>(ViewIds.crystals_text_view).text = "0"
                findViewById<DortezaTextView>(ViewIds.crystals_text_view).setTextColor(white30)
                findViewById<DortezaTextView>(ViewIds.crystals_title_text_view).setTextColor(white30)
            }

            if (pack.karmaReward.amount > 0) {
                findViewById<DortezaTextView>(ViewIds.karma_text_view).text =
                        "" + ExtensionUtils.formatCompact(pack.karmaReward.amount, true)
                findViewById<DortezaTextView>(ViewIds.karma_text_view)
                        .setTextColor(ResourceUtils.getColor(R.color.dlg_use_gift_code_karma))
                findViewById<DortezaTextView>(ViewIds.karma_title_text_view)
                        .setTextColor(ResourceUtils.getColor(R.color.dlg_use_gift_code_karma))
                findViewById<DortezaTextView>(ViewIds.karma_title_text_view).alpha = .5f
            } else {
                findViewById<DortezaTextView>(ViewIds.karma_text_view).text = "0"
                findViewById<DortezaTextView>(ViewIds.karma_text_view).setTextColor(white30)
                findViewById<DortezaTextView>(ViewIds.karma_title_text_view).setTextColor(white30)
            }

            if (pack.slotsReward.amount > 0) {
                findViewById<DortezaTextView>(ViewIds.slots_text_view).text =
                        "" + ExtensionUtils.formatCompact(pack.slotsReward.amount, true)
                findViewById<DortezaTextView>(ViewIds.slots_text_view)
                        .setTextColor(ResourceUtils.getColor(R.color.dlg_use_gift_code_slots))
                findViewById<DortezaTextView>(ViewIds.slots_title_text_view)
                        .setTextColor(ResourceUtils.getColor(R.color.dlg_use_gift_code_slots))
                findViewById<DortezaTextView>(ViewIds.slots_title_text_view).alpha = .5f
            } else {
                findViewById<DortezaTextView>(ViewIds.slots_text_view).text = "0"
                findViewById<DortezaTextView>(ViewIds.slots_text_view).setTextColor(white30)
                findViewById<DortezaTextView>(ViewIds.slots_title_text_view).setTextColor(white30)
            }

            // Premium is counted in days rather than an amount. The compacted daysDuration
            // replaces every "[amount]" marker in the pattern string, matched case-sensitively
            // because ignoreCase is false.
            if (pack.premiumReward.daysDuration > 0) {
                findViewById<DortezaTextView>(ViewIds.premium_text_view).text =
                        getString(R.string.dlg_gift_code_reward_premium_pattern)
                                .replace("[amount]", ""
                                        + ExtensionUtils.formatCompact(
                                                pack.premiumReward.daysDuration, true), false)

                findViewById<DortezaTextView>(ViewIds.premium_text_view)
                        .setTextColor(ResourceUtils.getColor(R.color.dlg_use_gift_code_premium))
                findViewById<DortezaTextView>(ViewIds.premium_title_text_view)
                        .setTextColor(ResourceUtils.getColor(R.color.dlg_use_gift_code_premium))
                findViewById<DortezaTextView>(ViewIds.premium_title_text_view).alpha = .5f
            } else {
                // Unlike the other three counters, the empty premium value carries a "d" suffix,
                // so a zero duration reads "0d".
                findViewById<DortezaTextView>(ViewIds.premium_text_view).text = "0d"
                findViewById<DortezaTextView>(ViewIds.premium_text_view).setTextColor(white30)
                findViewById<DortezaTextView>(ViewIds.premium_title_text_view).setTextColor(white30)
            }

            // Each card gets its own GradientDrawable from createCardBackground. One instance
            // shared by four views would also share its bounds and state.
            ViewUtils.setBackgroundDrawableCompat(findViewById<LinearLayout>(ViewIds.card_0_0_layout),
                    createCardBackground())
            ViewUtils.setBackgroundDrawableCompat(findViewById<LinearLayout>(ViewIds.card_0_1_layout),
                    createCardBackground())
            ViewUtils.setBackgroundDrawableCompat(findViewById<LinearLayout>(ViewIds.card_1_0_layout),
                    createCardBackground())
            ViewUtils.setBackgroundDrawableCompat(findViewById<LinearLayout>(ViewIds.card_1_1_layout),
                    createCardBackground())

            // The OK button's background is a state drawable built from white shades, and tapping
            // the button only dismisses the dialog.
            ViewUtils.setBackgroundDrawableCompat(findViewById<Button>(ViewIds.ok_image_button),
                    ShapeDrawables.createStateDrawable(white10, white50, 0f,
                            white10))
            findViewById<Button>(ViewIds.ok_image_button).setOnClickListener { dismiss() }

            return this
        }
    }

    /**
     * Produces a transparent rounded rectangle whose corner radius comes from the bundle-accounts
     * slot dimension. setStroke draws a 2dp white15 border as 4dp dashes separated by 4dp gaps.
     */
    private fun createCardBackground(): Drawable {
        return GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            cornerRadius = ResourceUtils.getDimension(
                    R.dimen.frg_bundle_accounts_slot_corner_radius).toFloat()
            setStroke(get2dp(), white15, get4dpf(), get4dpf())
        }
    }

    /**
     * newInstance is the only code here that fills the arguments. Its "pack" key must match the
     * one the pack getter reads, or building the view throws.
     */
    companion object Factory {
        fun newInstance(pack: GiftCodeRewardPack): GiftCodeRewardDialog {
            return GiftCodeRewardDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("pack", pack)
                }
            }
        }
    }

}
