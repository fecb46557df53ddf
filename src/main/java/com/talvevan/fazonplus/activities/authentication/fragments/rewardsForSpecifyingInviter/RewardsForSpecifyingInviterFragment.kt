/*
 * Shows the inviter's profile and the crystals and karma the user received, read from an
 * InviterInfo Parcelable stored in the fragment arguments under "inviter_info". putInviterInfo
 * writes that entry before the fragment is shown, and getInviterInfo reads it back in onViewReady.
 * onViewReady then binds the text and avatar and plays an entrance animation. The next button and
 * the back action both call rewindToMainScreen, and tapping the avatar replays the entrance
 * animation.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.rewardsForSpecifyingInviter

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.AppContext.getContext as context
import com.dorteza.android.views.DortezaButton
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.base.UserBaseFragment
import unnamed.DrawableCache
import unnamed.SpanBuilder
import unnamed.inflate3

class RewardsForSpecifyingInviterFragment : UserBaseFragment() {

    override fun createContentView() =  inflate3(R.layout.frag_rewards_for_specifyng_inviter_2)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)

        // Tapping the avatar runs the entrance animation again from its start offsets.
        requireView().findViewById<InviterImageView>(ViewIds.avatar_image_view).setOnClickListener{ updateNavigation() }

        requireView().findViewById<DortezaButton>(ViewIds.next_button).setBackgroundDrawable(RippleDrawables.roundedRipple(ScreenDimens.get3dpf()))

        requireView().findViewById<DortezaButton>(ViewIds.next_button).setOnClickListener {
            appComponent.activityRouter.rewindToMainScreen()
        }

        // Data binding happens before the animation, so views fade in with their content already
        // set.
        bindInviterInfo(getInviterInfo(arguments!!))
        updateNavigation()
    }

    @SuppressLint("SetTextI18n")
    private fun bindInviterInfo(info: InviterInfo) {

        // An empty name falls back to the short link, so the title is never blank.
        requireView().findViewById<DortezaTextView>(ViewIds.name_text_view).text = if (TextUtils.isEmpty(info.name)) info.shortLink else info.name
        requireView().findViewById<DortezaTextView>(ViewIds.short_link_text_view).text = "@${info.shortLink}"

        // The icon comes first, then a line break and the count, so the centred RewardView shows
        // the icon above the number.
        requireView().findViewById<RewardView>(ViewIds.crystals_reward_view).setText(SpanBuilder.spanBuilder(DrawableCache.getDrawable(R.drawable.ic_crystal_accent_36dp)).append("\n").append("${info.gottenCrystals}").builder, TextView.BufferType.SPANNABLE)
        requireView().findViewById<RewardView>(ViewIds.karma_reward_view).setText(SpanBuilder.spanBuilder(DrawableCache.getDrawable(R.drawable.ic_karma_accent_36dp)).append("\n").append("${info.gottenKarma}").builder, TextView.BufferType.SPANNABLE)

        // Clearing first cancels any earlier Glide request on this view before the new avatar load
        // starts.
        Glide.with(this).clear(requireView().findViewById<InviterImageView>(ViewIds.avatar_image_view))
        Glide.with(this)
                .load(info.avatarURL)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop())
                .into(requireView().findViewById<InviterImageView>(ViewIds.avatar_image_view))
    }

    /**
     * Moves every animated view to its start offset and alpha, then animates each one back to zero
     * offset and full alpha.
     */
    private fun updateNavigation() {

        // The header starts 100dp above its place and slides down in 250ms.
        requireView().findViewById<InviterProfileLinearLayout>(ViewIds.header_linear_layout).setTranslationY(-100 * context().resources.displayMetrics.density)

        requireView().findViewById<DortezaTextView>(ViewIds.crystals_title_text_view).setTranslationY(40 * context().resources.displayMetrics.density)
        requireView().findViewById<DortezaTextView>(ViewIds.crystals_title_text_view).alpha = 0F

        requireView().findViewById<DortezaTextView>(ViewIds.karma_title_text_view).setTranslationY(40 * context().resources.displayMetrics.density)
        requireView().findViewById<DortezaTextView>(ViewIds.karma_title_text_view).alpha = 0F

        requireView().findViewById<RewardView>(ViewIds.crystals_reward_view).setTranslationY(40 * context().resources.displayMetrics.density)
        requireView().findViewById<RewardView>(ViewIds.crystals_reward_view).alpha = 0F

        requireView().findViewById<RewardView>(ViewIds.karma_reward_view).setTranslationY(40 * context().resources.displayMetrics.density)
        requireView().findViewById<RewardView>(ViewIds.karma_reward_view).alpha = 0F

        requireView().findViewById<DortezaTextView>(ViewIds.description_text_view).setTranslationY(40 * context().resources.displayMetrics.density)
        requireView().findViewById<DortezaTextView>(ViewIds.description_text_view).alpha = 0F

        requireView().findViewById<FrameLayout>(ViewIds.next_button_wrapper_frame_layout).setTranslationY(60 * context().resources.displayMetrics.density)
        // The button area starts at 0.3 alpha and 60dp lower, so it is already faintly visible
        // before its animation runs.
        requireView().findViewById<FrameLayout>(ViewIds.next_button_wrapper_frame_layout).alpha = .3F

        requireView().findViewById<InviterProfileLinearLayout>(ViewIds.header_linear_layout).animate()
                .translationY(0F)
                .alpha(1F)
                .setDuration(250)
                .setInterpolator(DecelerateInterpolator())
                .start()

        // Each title starts at once and its reward view follows 100ms later, giving a staggered
        // entrance.
        fadeInTitle(requireView().findViewById(ViewIds.crystals_title_text_view))
        fadeInWithDelay(requireView().findViewById(ViewIds.crystals_reward_view))

        fadeInTitle(requireView().findViewById(ViewIds.karma_title_text_view))
        fadeInWithDelay(requireView().findViewById(ViewIds.karma_reward_view))

        // Starts after 180ms, after the description at 140ms and the reward views at 100ms, so it
        // is the last element to begin moving.
        requireView().findViewById<android.widget.FrameLayout>(ViewIds.next_button_wrapper_frame_layout).animate()
                .setStartDelay(180)
                .setDuration(300)
                .alpha(1F)
                .translationY(0F)
                .setInterpolator(DecelerateInterpolator())
                .start()

        requireView().findViewById<DortezaTextView>(ViewIds.description_text_view).animate()
                .setStartDelay(140)
                .setDuration(300)
                .alpha(1F)
                .translationY(0F)
                .setInterpolator(DecelerateInterpolator())
                .start()
    }

    /**
     * Fades the view in and slides it to zero offset over 300ms with no start delay.
     */
    private fun fadeInTitle(view: View) {
        view.animate()
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .alpha(1F)
                .translationY(0F)
                .start()
    }

    /**
     * Same as fadeInTitle but starts 100ms later.
     */
    private fun fadeInWithDelay(view: View) {
        view.animate()
                .setStartDelay(100)
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .alpha(1F)
                .translationY(0F)
                .start()
    }

    /**
     * Going back leads to the main screen, the same as the next button, and returns true.
     */
    override fun isBackHandled(): Boolean {
        appComponent.activityRouter.rewindToMainScreen()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Returns the same bundle it was given, so the call can be chained when building
         * arguments.
         */
        fun putInviterInfo(arguments: Bundle, info: InviterInfo): Bundle {
            arguments.putParcelable("inviter_info", info)
            return arguments
        }

        /**
         * Reads the entry that putInviterInfo stored under the same key.
         */
        fun getInviterInfo(arguments: Bundle): InviterInfo {
            return arguments.getParcelable("inviter_info")
        }

        data class InviterInfo(val shortLink: String,
                               val avatarURL: String,
                               val name: String,
                               val gottenCrystals: Int,
                               val gottenKarma: Int) : Parcelable {

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<InviterInfo> = object : Parcelable.Creator<InviterInfo> {
                    // Called when the Parcelable is restored; it delegates to the Parcel
                    // constructor below.
                    override fun createFromParcel(parcel: Parcel): InviterInfo = InviterInfo(parcel)
                    override fun newArray(size: Int): Array<InviterInfo?> = arrayOfNulls(size)
                }
            }

            /**
             * Fields are read in the order writeToParcel writes them, three strings then two ints;
             * changing one order without the other mixes up the fields.
             */
            constructor(parcel: Parcel): this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt())

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(shortLink)
                parcel.writeString(avatarURL)
                parcel.writeString(name)
                parcel.writeInt(gottenCrystals)
                parcel.writeInt(gottenKarma)
            }

            /**
             * Zero means the parcel holds no file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }

        }

    }

}
