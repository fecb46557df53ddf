/*
 * Provides a list section that shows the user's premium status as an avatar with a title and a
 * subtitle. The section keeps the latest PremiumStatus and calls notifyDataSetChanged only when it
 * changes; binding casts the holder and passes that status down. createHolder assembles the whole
 * view tree and gives the holder references to its text and image views. The holder keeps its own
 * copy of the status and redraws the texts, colours, initials and avatar only when a different
 * status is bound.
 */
package unnamed

import android.graphics.Color
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.AppContext
import com.torbelia.materialviews.PremiumStyle
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens.get16dp
import com.talvevan.fazonplus.ScreenDimens.get2dp
import com.talvevan.fazonplus.ScreenDimens.white50
import com.talvevan.fazonplus.utils.ViewUtils

    class PremiumStatusSection : ToggleableAdapter<RecyclerView.ViewHolder>() {

        private var status: PremiumStatus = PremiumStatus.DEFAULT

        /**
         * The adapter's generic parameter is plain RecyclerView.ViewHolder, so creation and
         * binding are forwarded to the typed helpers below.
         */
        override fun createViewHolder(group: ViewGroup) = createHolder(group)

        override fun bindViewHolder(vh: RecyclerView.ViewHolder) {
            // The cast holds because createViewHolder only ever returns a PremiumStatusViewHolder.
            bindHolder(vh as PremiumStatusViewHolder)
        }

        fun setStatus(value: PremiumStatus) {
            // Equal statuses skip the refresh, so repeated identical updates cause no rebind.
            if (status != value) {
                status = value
                notifyDataSetChanged()
            }

        }

        fun createHolder(parent: ViewGroup): PremiumStatusViewHolder {
            val context = parent.context

            val profileImageView = ProfileImageView(context).apply {
                // The size is converted from dp to pixels with the app context's density; for
                // example, density 2 gives 200 x 240 px.
                layoutParams = LinearLayout.LayoutParams(
                    (100 * AppContext.getContext().resources.displayMetrics.density).toInt(),
                    (120 * AppContext.getContext().resources.displayMetrics.density).toInt()
                )
                setBorderWidth(2)
                setBorderColor(white50)
                setPadding(get2dp(), get2dp(), get2dp(), get2dp())
                setProfileStubTextColor(Color.WHITE)
                setProfileStubTextTypeface(
                    TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")!!
                )
                setProfileStubTextSize(18f)
                setProfileStubEnabled(true)
                setPremiumStyle(
                    PremiumStyle(
                        Color.parseColor("#FAD961"),
                        Color.parseColor("#F76B1C"),
                        DrawableCache.getDrawable(R.drawable.ic_premium_badge)
                    )
                )
            }
            val titleView = AppCompatTextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                textSize = 14f
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setPadding(get16dp(), 0, get16dp(), 0)
                ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Bold.ttf")
            }
            val subtitleView = AppCompatTextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                textSize = 12f
                gravity = Gravity.CENTER
                setTextColor(white50)
                setPadding(get16dp(), 0, get16dp(), 0)
                ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Medium.ttf")
            }

            val content = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                addView(profileImageView)
                addView(titleView)
                addView(subtitleView)
                // The height comes from the shared purchases header dimension, the same value
                // SlotsStatusSection uses for its content.
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourceUtils.getDimensionPixelSize(R.dimen.frg_purchases_header_height)
                )
            }
            return PremiumStatusViewHolder(content, titleView, subtitleView, profileImageView).apply {
                // This call is needed because the holder's cached status starts as DEFAULT.
                // Binding PremiumStatus.DEFAULT to a fresh holder is skipped, so these texts come
                // from here.
                showDefaultState()
            }
        }

        fun bindHolder(holder: PremiumStatusViewHolder) {
            // The base adapter's bind runs before the status is applied.
            super.bindViewHolder(holder)
            holder.bindStatus(status)
        }

        class PremiumStatusViewHolder(
            itemView: View,
            private val titleView: TextView,
            private val subtitleView: TextView,
            private val profileImageView: ProfileImageView
        ) : RecyclerView.ViewHolder(itemView) {

            /**
             * Loaded once per holder from the holder's context and indexed by day count in
             * showPremiumState.
             */
            private val daysPostfix = ViewUtils.getContext(this).resources.getStringArray(R.array.days_postfix)
            private var status: PremiumStatus = PremiumStatus.DEFAULT

            fun bindStatus(data: PremiumStatus) {
                // Comparing with the cached status skips all work, including a new avatar request,
                // when the same status is bound again.
                if (status != data) {
                    status = data
                    if (data.isPremium) {
                        showPremiumState(data.remainsDays)
                    } else {
                        showDefaultState()
                    }
                    with(profileImageView) {
                        // The initials are the upper-cased first character of shortLink.
                        profileInitials = data.shortLink[0].toUpperCase().toString()
                        setProfileStubColorIndex(data.premiumId.toInt())
                        // Clearing first cancels any pending Glide request on this view, so an
                        // earlier avatar cannot arrive after the new one.
                        Glide.with(ViewUtils.getContext(this@PremiumStatusViewHolder)).apply { clear(this@with) }
                        Glide.with(ViewUtils.getContext(this@PremiumStatusViewHolder))
                            .load(data.avatarUrl)
                            .transition(withCrossFade())
                            .apply(RequestOptions.circleCropTransform())
                            .into(this@with)
                    }
                }
            }

            /**
             * Resets both texts, their colours and the premium flag, because the holder may have
             * shown the premium state before.
             */
            fun showDefaultState() {
                titleView.setText(R.string.frg_premium_goods_default_status_item_title)
                titleView.setTextColor(Color.WHITE)
                subtitleView.setText(R.string.frg_premium_goods_default_status_item_subtitle)
                subtitleView.setTextColor(white50)
                profileImageView.setPremium(false)
            }

            private fun showPremiumState(days: Int) {
                titleView.setText(R.string.frg_premium_goods_premium_status_item_title)
                titleView.setTextColor(Color.WHITE)
                // Fills the pattern's [amount] and [days] placeholders. The suffix is picked by
                // days modulo the array size; for example, 7 days with three suffixes uses index
                // 1.
                subtitleView.text = ResourceUtils.getString(R.string.frg_premium_goods_premium_status_item_subtitle_pattern)
                .replace("[amount]", "$days")
                .replace("[days]", "${daysPostfix[days % daysPostfix.size]}")

                subtitleView.setTextColor(ResourceUtils.getColor(R.color.frg_purchases_items_accent_dark))
                profileImageView.setPremium(true)
            }
        }
    }
