/*
 * Shows a paged list of referrals in a RecyclerView and turns each referral into row text through
 * per-value caches, with avatars loaded by Glide. Pages are diffed by relationId and by full
 * equality. Each row holder is an anonymous subclass whose abstract text and click hooks call back
 * into the adapter's formatters and its two constructor lambdas. A caller must call
 * getSectionIndex for a position before fillSectionHeader can return that section's header,
 * because headers are built lazily. submitList wipes the headers and the username cache for every
 * new list.
 */
package com.talvevan.fazonplus.fragments.referrals

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.storages.referrals.ReferralEntity
import com.talvevan.fazonplus.utils.formatCompact
import com.talvevan.fazonplus.utils.isToday
import com.talvevan.fazonplus.views.SwipeRevealLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import android.support.v7.recyclerview.extensions.AsyncDifferConfig
import android.support.v7.util.DiffUtil
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.arch.paging.PagedList
import android.arch.paging.PagedListAdapter
import unnamed.TypefaceHelper

/**
 * openProfile and sendCrystals receive the entity the tapped holder last bound, not an item looked
 * up again by position.
 */
class ReferralsAdapter(private val context: Context,
                       private val openProfile: (ReferralEntity) -> Unit,
                       private val sendCrystals: (ReferralEntity) -> Unit) : PagedListAdapter<ReferralEntity, ReferralsAdapter.ReferralViewHolder>(diffCallback) {
    companion object {
        @JvmStatic
        private val diffCallback = AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<ReferralEntity>() {
            override fun areItemsTheSame(oldItem: ReferralEntity, newItem: ReferralEntity): Boolean {
                return oldItem.relationId == newItem.relationId
            }

            override fun areContentsTheSame(oldItem: ReferralEntity, newItem: ReferralEntity): Boolean {
                return oldItem == newItem
            }
        }).build()
    }

    init {
        // Ids come from getItemId: relationId for loaded items and, for a null position, an id of its
        // own below every relationId, so placeholders never share one.
        setHasStableIds(true)
    }

    private val dateFormat: SimpleDateFormat = SimpleDateFormat("d MMM yyyy ", Locale.getDefault())
    /**
     * Shared by every getSectionIndex call, which overwrites its time each time, so it is read
     * only right after being set.
     */
    private val calendar: Calendar = Calendar.getInstance(Locale.US)
    /**
     * Keyed by serverId and cleared in submitList, so within one list a username is formatted once
     * per referral.
     */
    private val usernameCache: MutableMap<Long, String> = mutableMapOf()
    /**
     * These caches are keyed by the input value and never cleared, so they grow by one entry for
     * each distinct value seen while the adapter lives.
     */
    private val daysLeftCache: MutableMap<Int, String> = mutableMapOf()
    private val profitCache: MutableMap<Int, String> = mutableMapOf()
    private val addedAtCache: MutableMap<Long, String> = mutableMapOf()
    private val initialsCache: MutableMap<String, String> = mutableMapOf()
    private val gainedCache: MutableMap<Pair<Int, Int>, String> = mutableMapOf()
    /**
     * The patterns hold literal [amount], [time] and [percent] tokens, which the format methods
     * replace as plain text.
     */
    private val daysPattern: String = context.getString(R.string.frg_available_referrals_item_left_days_pattern)
    private val profitPattern: String = context.getString(R.string.frg_available_referrals_item_profit_pattern)
    private val addedAtPattern: String = context.getString(R.string.frg_available_referrals_added_at_pattern)
    /**
     * 12-hour clock with an AM/PM marker, so 14:05 formats as 02:05 PM in an English locale.
     */
    private val addedAtFormat: SimpleDateFormat = SimpleDateFormat("hh:mm aaa", Locale.getDefault())
    private val todayTitle: String = context.getString(R.string.frg_available_referrals_section_header_today)
    private val gainedPattern: String = context.getString(R.string.frg_available_referrals_gained_pattern)

    private var lastScrollMillis = System.currentTimeMillis()
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)
            lastScrollMillis = System.currentTimeMillis()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Goes through the submitList override, so the caches tied to the old list are reset.
     */
    fun setItems(list: PagedList<ReferralEntity>?) = submitList(list)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferralViewHolder {
        // The row is inflated without a parent, so the layout_ attributes on the XML root are not
        // applied at inflation.
        return object : ReferralViewHolder(View.inflate(context, R.layout.view_item_referral, null)) {
            override fun getAddedAtText(data: ReferralEntity): String {
                return formatAddedAt(data.addedAt)
            }

            override fun getProfitText(data: ReferralEntity): String {
                return formatProfit(data.totalCrystalsBrought)
            }

            override fun getInitialText(data: ReferralEntity): String {
                return formatInitial(data)
            }

            override fun getGainedText(data: ReferralEntity): String {
                return formatGained(data.totalEarnedCrystals, data.profitPercent)
            }

            override fun onProfileClicked(data: ReferralEntity) {
                openProfile.invoke(data)
            }

            override fun onSendCrystalsClicked(data: ReferralEntity) {
                sendCrystals.invoke(data)
            }

            override fun getUsernameText(data: ReferralEntity): String {
                return formatUsername(data)
            }
        }
    }

    /**
     * Drops the row's Glide request so that an image still loading cannot land on the reused view.
     */
    override fun onViewRecycled(holder: ReferralViewHolder) {
        super.onViewRecycled(holder)
        holder.cancelAvatarLoad()
    }

    override fun onBindViewHolder(holder: ReferralViewHolder, position: Int) {
        // A null item clears the row, so it shows nothing of, and its clicks do not act on, the
        // referral it showed before.
        getItem(position)?.let { holder.bind(it) } ?: holder.clearAvatar()
    }

    /**
     * For example, a placeholder at position 3 gets Long.MIN_VALUE + 3, and a loaded item with
     * relationId 42 gets 42.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)?.relationId ?: Long.MIN_VALUE + position
    }

    private val sectionIndexes: SparseIntArray = SparseIntArray()

    /**
     * Maps a section key to a pair of title and days-left text; filled by getSectionIndex and
     * emptied by submitList.
     */
    private val sectionHeaders: SparseArray<Array<String>> = SparseArray()

    // Section keys: -1 for placeholders, -2 for today, otherwise the day of the year.
    fun getSectionIndex(position: Int): Int {
        // A key's header is built from the first item asked about under it, so later items in that
        // section reuse its days-left text even if their expiresAt differs.
        val index: Int

        val item = getItem(position)

        if (item == null) {
            if (sectionHeaders.indexOfKey(-1) < 0)
                sectionHeaders.put(-1, arrayOf("null", "null"))

            index = -1
        } else if (isToday(item.addedAt)) {
            index = -2

            if (sectionHeaders.indexOfKey(index) < 0) {
                // toDays truncates toward zero before adding 1: expiry 36 hours ahead gives 1 + 1
                // = 2, 12 hours past gives 0 + 1 = 1, and 30 hours past gives -1 + 1 = 0.
                val daysLeft = TimeUnit.MILLISECONDS.toDays(item.expiresAt - System.currentTimeMillis()) + 1

                sectionHeaders.put(index, arrayOf(todayTitle, formatDaysLeft(daysLeft.toInt())))
            }
        } else {
            calendar.timeInMillis = item.addedAt

            // DAY_OF_YEAR ranges from 1 to 366, so this key never clashes with -1 or -2.
            index = calendar.get(Calendar.DAY_OF_YEAR)

            if (sectionHeaders.indexOfKey(index) < 0) {
                val daysLeft = TimeUnit.MILLISECONDS.toDays(item.expiresAt - System.currentTimeMillis()) + 1

                // The calendar still holds item.addedAt here, so the title is that item's date.
                val title = dateFormat.format(calendar.timeInMillis)

                sectionHeaders.put(index, arrayOf(title, formatDaysLeft(daysLeft.toInt())))
            }
        }

        return index
    }

    /**
     * The buffer must have exactly two slots, title then days-left text, or this throws. A key
     * never computed, or one wiped by submitList, fills both slots with empty strings.
     */
    fun fillSectionHeader(index: Int, resultBuffer: Array<String>) {
        if (resultBuffer.size != 2) {
            throw IllegalArgumentException("resultBuffer.size = " + resultBuffer.size + "!")
        }

        val headers = sectionHeaders.get(index)

        if (headers == null) {
            resultBuffer[0] = ""
            resultBuffer[1] = ""
        } else {
            resultBuffer[0] = headers[0]
            resultBuffer[1] = headers[1]
        }
    }

    /**
     * The caches are cleared before super so the new list's headers and usernames are rebuilt on
     * demand. The value-keyed caches survive, since their text does not depend on the list.
     */
    override fun submitList(list: PagedList<ReferralEntity>?) {
        usernameCache.clear()
        sectionIndexes.clear()
        sectionHeaders.clear()
        super.submitList(list)
    }

    /**
     * A 15-character shortLink becomes @ plus its first 11 characters plus an ellipsis; one of 12
     * characters or fewer is kept whole after the @.
     */
    private fun formatUsername(item: ReferralEntity): String {
        return usernameCache[item.serverId] ?: run {
            val shortLink = item.profileShortLink

            val formatted = when {
                shortLink.length > 12 -> "@${shortLink.substring(0, 11)}…"
                else -> "@$shortLink"
            }

            usernameCache[item.serverId] = formatted

            formatted
        }
    }

    /**
     * profileShortLink must be non-empty, since its first character is read; the result is that
     * character upper-cased.
     */
    private fun formatInitial(item: ReferralEntity): String {
        return initialsCache[item.profileShortLink] ?: run {
            val formatted = item.profileShortLink[0].toUpperCase().toString()

            initialsCache[item.profileShortLink] = formatted

            formatted
        }
    }

    private fun formatDaysLeft(days: Int): String {
        return daysLeftCache[days] ?: run {
            val formatted = daysPattern.replace("[amount]", days.toString())

            daysLeftCache[days] = formatted

            formatted
        }
    }

    private fun formatProfit(amount: Int): String {
        return profitCache[amount] ?: run {
            val formatted = profitPattern.replace("[amount]", formatCompact(amount))

            profitCache[amount] = formatted

            formatted
        }
    }

    /**
     * Keyed by exact milliseconds, so almost every referral adds its own entry here.
     */
    private fun formatAddedAt(millis: Long): String {
        return addedAtCache[millis] ?: run {
            val date = addedAtFormat.format(millis)

            val formatted = addedAtPattern.replace("[time]", date)

            addedAtCache[millis] = formatted

            formatted
        }
    }

    /**
     * The Pair key keeps the same amount with different percents apart.
     */
    private fun formatGained(amount: Int, percent: Int): String {
        return gainedCache[amount to percent] ?: run {
            val formatted = gainedPattern
                    .replace("[amount]", formatCompact(amount))
                    .replace("[percent]", percent.toString())

            gainedCache[amount to percent] = formatted

            formatted
        }
    }

    /**
     * Subclasses supply the text and the click actions. Clicks act on boundItem, and are ignored
     * while the holder has no adapter position or no bound item.
     */
    abstract class ReferralViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object

        /**
         * Set by bind and cleared by clearAvatar; it is both the click target and the check that
         * skips rebinding equal data.
         */
        private var boundItem: ReferralEntity? = null

        init {
            itemView.findViewById<DortezaTextView>(ViewIds.send_crystals_button).setBackgroundDrawable(RippleDrawables.defaultRipple())

            itemView.findViewById<FrameLayout>(ViewIds.send_crystals_layout).setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onSendCrystalsClicked(boundItem ?: return@setOnClickListener)
                }
            }

            itemView.findViewById<ProfileImageView>(ViewIds.avatar_image_view).setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onProfileClicked(boundItem ?: return@setOnClickListener)
                }
            }

            itemView.findViewById<ProfileImageView>(ViewIds.avatar_image_view).setProfileStubTextColor(Color.WHITE)
            itemView.findViewById<ProfileImageView>(ViewIds.avatar_image_view).setProfileStubTextSize(16f)
            // A null from loadTypeface throws here, when the holder is created.
            itemView.findViewById<ProfileImageView>(ViewIds.avatar_image_view).setProfileStubTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")!!)
            itemView.findViewById<ProfileImageView>(ViewIds.avatar_image_view).setBorderDisabled(true)
            itemView.findViewById<ProfileImageView>(ViewIds.avatar_image_view).setBorderWidth(0f)

            // The send-crystals layout is enabled once onSlide passes offset 0.5 and disabled
            // again at or below it, and onClosed disables it.
            itemView.findViewById<SwipeRevealLayout>(ViewIds.swipe_reveal_layout).setSwipeListener(object : SwipeRevealLayout.SwipeListener {
                override fun onOpened(view: SwipeRevealLayout) {
                    if (itemView.findViewById<FrameLayout>(ViewIds.send_crystals_layout).isEnabled) {
                        itemView.findViewById<FrameLayout>(ViewIds.send_crystals_layout).isEnabled = true
                    }
                }

                override fun onClosed(layout: SwipeRevealLayout?) {
                    if (itemView.findViewById<FrameLayout>(ViewIds.send_crystals_layout).isEnabled) {
                        itemView.findViewById<FrameLayout>(ViewIds.send_crystals_layout).isEnabled = false
                    }
                }

                override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {
                    if (slideOffset > 0.5f) {
                        if (!itemView.findViewById<FrameLayout>(ViewIds.send_crystals_layout).isEnabled) {
                            itemView.findViewById<FrameLayout>(ViewIds.send_crystals_layout).isEnabled = true
                        }
                    } else if (itemView.findViewById<FrameLayout>(ViewIds.send_crystals_layout).isEnabled) {
                        itemView.findViewById<FrameLayout>(ViewIds.send_crystals_layout).isEnabled = false
                    }
                }
            })
        }

        @SuppressLint("SetTextI18n")
        fun bind(data: ReferralEntity) {
            // Equal data means the row already shows this content and the avatar request is still
            // in place, so all view work is skipped.
            if (data == boundItem) {
                return
            }

            boundItem = data

            // Closes any reveal left open while the holder showed a previous referral.
            itemView.findViewById<SwipeRevealLayout>(ViewIds.swipe_reveal_layout).close(false)

            // isEmpty is true for null as well as for an empty string, so either case falls back
            // to the short link.
            if (TextUtils.isEmpty(data.profileUserName)) {
                itemView.findViewById<DortezaTextView>(ViewIds.name_text_view).text = data.profileShortLink
            } else {
                itemView.findViewById<DortezaTextView>(ViewIds.name_text_view).text = data.profileUserName
            }

            itemView.findViewById<ProfileImageView>(ViewIds.avatar_image_view).profileInitials = getInitialText(data)
            // The stub color follows adapterPosition, so the same referral can get a different
            // stub color at another position.
            itemView.findViewById<ProfileImageView>(ViewIds.avatar_image_view).setProfileStubColorIndex(adapterPosition)

            itemView.findViewById<DortezaTextView>(ViewIds.short_link_text_view).text = getUsernameText(data)
            itemView.findViewById<DortezaTextView>(ViewIds.time_text_view).text = getAddedAtText(data)
            itemView.findViewById<DortezaTextView>(ViewIds.crystals_text_view).text = getProfitText(data)
            itemView.findViewById<DortezaTextView>(ViewIds.referral_crystals_text_view).text = getGainedText(data)

            // Clears the previous referral's image or pending load before the new request starts.
            Glide.with(itemView).clear(itemView.findViewById<ProfileImageView>(ViewIds.avatar_image_view))

            Glide.with(itemView.context)
                    .load(data.profileAvatarUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop())
                    .into(itemView.findViewById<ProfileImageView>(ViewIds.avatar_image_view))
        }

        /**
         * Also clears boundItem, so clicks are ignored and the next bind runs in full; the
         * initials and stub color are left as they were.
         */
        fun clearAvatar() {
            Glide.with(itemView).clear(itemView.findViewById<ProfileImageView>(ViewIds.avatar_image_view))
            boundItem = null
            for (id in intArrayOf(ViewIds.name_text_view, ViewIds.short_link_text_view, ViewIds.time_text_view,
                            ViewIds.crystals_text_view, ViewIds.referral_crystals_text_view)) {
                itemView.findViewById<DortezaTextView>(id).text = ""
            }
        }

        /**
         * Unlike clearAvatar, this keeps boundItem and the texts.
         */
        fun cancelAvatarLoad() {
            Glide.with(itemView).clear(itemView.findViewById<ProfileImageView>(ViewIds.avatar_image_view))
        }

        /**
         * The anonymous holder in onCreateViewHolder implements each of these hooks by delegating
         * to the adapter.
         */
        abstract fun getGainedText(data: ReferralEntity): String

        abstract fun getUsernameText(data: ReferralEntity): String

        abstract fun getAddedAtText(data: ReferralEntity): String

        abstract fun getProfitText(data: ReferralEntity): String

        abstract fun getInitialText(data: ReferralEntity): String

        abstract fun onSendCrystalsClicked(data: ReferralEntity)

        abstract fun onProfileClicked(data: ReferralEntity)
    }
}
