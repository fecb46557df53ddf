package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.common.ViewContext
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.AbstractSectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.model.account.AccountInfo
import unnamed.ColorUtil
import unnamed.ResourceUtils
import unnamed.TypefaceHelper

/**
 * The accounts of the bundle that are signed in on this device, one slot each. The current account
 * is outlined in white; the others are dimmed. Subclasses supply the click handlers.
 */
abstract class BundleAccountsAdapter(viewContext: ViewContext) : AbstractSectionAdapter<RecyclerView.ViewHolder>() {

    private val context: Context = viewContext.getContext()

    private val items = ArrayList<AccountInfo>()

    private var current: AccountInfo? = null

    abstract fun onAccountClicked(account: AccountInfo)

    /**
     * [current] tells whether the pressed account is the current one.
     */
    abstract fun onAccountLongClicked(account: AccountInfo, current: Boolean)

    override fun getItemCount(): Int = items.size

    fun setAccounts(accounts: List<AccountInfo>) {
        items.clear()
        items.addAll(accounts)
        notifyDataSetChanged()
    }

    fun setCurrent(account: AccountInfo) {
        if (current != account) {
            current = account
            notifyDataSetChanged()
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val slotHeight = ResourceUtils.getDimensionPixelSize(R.dimen.frg_bundle_accounts_slot_height)
        val cornerRadius = ResourceUtils.getDimension(R.dimen.frg_bundle_accounts_slot_corner_radius)
        val content = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, slotHeight)
        }
        val avatar = ProfileImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ScreenDimens.get64dp(), ScreenDimens.get64dp())
            setBorderColor(Color.WHITE)
            setBorderWidth(1f)
            setProfileStubTextColor(Color.WHITE)
            setProfileStubTextSize(24f)
        }
        val name = AppCompatTextView(context).apply {
            setPadding(ScreenDimens.get4dp(), ScreenDimens.get8dp(), ScreenDimens.get4dp(), 0)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 14f
            gravity = Gravity.CENTER
            typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
        }
        content.addView(avatar)
        content.addView(name)
        val root = FrameLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, slotHeight)
            isClickable = true
            isFocusable = true
            addView(content)
            ViewCompat.setBackground(this, RippleDrawables.roundedRippleDefault(cornerRadius))
        }
        return AccountViewHolder(root, content, avatar, name)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AccountViewHolder).bind(items[position])
    }

    inner class AccountViewHolder(
            itemView: View,
            private val content: ViewGroup,
            private val avatarImageView: ProfileImageView,
            private val nameTextView: AppCompatTextView
    ) : RecyclerView.ViewHolder(itemView) {

        private var account: AccountInfo? = null

        init {
            itemView.setOnClickListener {
                val account = account
                if (adapterPosition != RecyclerView.NO_POSITION && account != null) onAccountClicked(account)
            }
            itemView.setOnLongClickListener {
                val account = account
                if (adapterPosition != RecyclerView.NO_POSITION && account != null) {
                    onAccountLongClicked(account, account == current)
                    true
                } else false
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(data: AccountInfo) {
            account = data
            val isCurrent = data == current
            val strokeAlpha = if (isCurrent) 0.9f else 0.15f
            ViewCompat.setBackground(content, GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                cornerRadius = ResourceUtils.getDimension(R.dimen.frg_bundle_accounts_slot_corner_radius)
                setStroke(ResourceUtils.getDimensionPixelSize(R.dimen.frg_bundle_accounts_slot_stroke_width), ColorUtil.withAlpha(Color.WHITE, strokeAlpha))
            })
            avatarImageView.alpha = if (isCurrent) 1f else 0.6f
            nameTextView.setTextColor(ColorUtil.withAlpha(Color.WHITE, if (isCurrent) 1f else 0.5f))
            nameTextView.text = "@" + data.shortLink
            avatarImageView.setProfileStubColorIndex(adapterPosition)
            avatarImageView.profileInitials = data.shortLink.take(1).toUpperCase()
            Glide.with(context).clear(avatarImageView)
            if (data.hasAvatar) {
                Glide.with(context)
                        .load(data.avatarURL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop())
                        .into(avatarImageView)
            }
        }
    }
}
