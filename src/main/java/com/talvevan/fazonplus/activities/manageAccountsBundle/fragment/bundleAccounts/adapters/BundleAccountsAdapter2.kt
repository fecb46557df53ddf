/*
 * Shows bundle accounts as rounded slots, each with a dimmed avatar, an "@" name and a lock badge.
 * setItems replaces the backing list and redraws it, buildViewHolder assembles each slot's view
 * tree in code, and AccountViewHolder.bind fills it from one BundleAccount. The outline and lock
 * drawables are created lazily, and one instance of each is shared by all slots. Clicks and long
 * clicks go from the holder to the abstract onAccountClicked and onAccountLongClicked, which a
 * subclass must supply.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatImageView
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
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.AppContext
import com.dorteza.android.common.ViewContext
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.AbstractSectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.model.bundle.BundleAccount
import com.talvevan.fazonplus.utils.ExtensionUtils
import android.support.v4.graphics.ColorUtils
import unnamed.ColorUtil
import android.support.v4.graphics.drawable.DrawableCompat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import unnamed.ResourceUtils
import unnamed.TypefaceHelper

abstract class BundleAccountsAdapter2(private val viewContext: ViewContext) : AbstractSectionAdapter<RecyclerView.ViewHolder>() {

    private val context: Context = viewContext.getContext()

    /**
     * Backing list for positions; setItems replaces it as a whole and never edits single items.
     */
    private val items = ArrayList<BundleAccount>()

    private val slotBackground = GradientDrawable()

    /**
     * Outline set on every slot's content column: a transparent fill, the slot corner radius and a
     * white stroke at 15% alpha.
     */
    private val background: GradientDrawable by lazy {
        GradientDrawable().apply {
            setColor(Color.TRANSPARENT)

            cornerRadius = ResourceUtils.getDimension(R.dimen.frg_bundle_accounts_slot_corner_radius)

            val strokeWidth = ResourceUtils.getDimensionPixelSize(R.dimen.frg_bundle_accounts_slot_stroke_width)
            val strokeColor = ColorUtil.withAlpha(Color.WHITE, 0.15f)
            setStroke(strokeWidth, strokeColor)
        }
    }

    /**
     * Lock badge for every slot, tinted to 90% white through a DrawableCompat wrapper; the !!
     * throws if the icon resource cannot be loaded.
     */
    private val blockIcon: Drawable by lazy {
        val icon = ContextCompat.getDrawable(context, R.mipmap.ic_lock_black_16dp)!!
        val drawable= DrawableCompat.wrap(icon)
        DrawableCompat.setTint(drawable, ColorUtil.withAlpha(Color.WHITE, 0.9f))
        drawable
    }


    /**
     * Reading AVATAR_CORNER_RADIUS here makes its lazy pixel value get computed when the adapter
     * is created.
     */
    init {
        slotBackground.setColor(ColorUtils.setAlphaComponent(Color.WHITE, ExtensionUtils.floatToAlpha(0.3f)))
        slotBackground.cornerRadius = AVATAR_CORNER_RADIUS.toFloat()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return buildViewHolder(parent, viewType)
    }

    /**
     * Every holder comes from buildViewHolder, so the cast to AccountViewHolder holds for any view
     * type.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as AccountViewHolder, position)
    }

    /**
     * The section base class binds first, then the holder is filled from items; position must be
     * within items.
     */
    fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        super.onBindHolder(holder, position)
        holder.bind(items[position])
    }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the adapter, and redraws
     * every row because no per-item change is reported; an empty list clears all rows.
     */
    fun setItems(items: List<BundleAccount>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Builds one slot: a clickable FrameLayout root with a ripple background holds the outlined
     * content column and, on top of it, the lock badge. viewType is ignored, so every slot has the
     * same layout.
     */
    @SuppressLint("RtlHardcoded")
    fun buildViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        // Neither clickable nor focusable, so touches pass through to the root, which owns the
        // ripple and the listeners.
        val slotContentLayout = LinearLayout(context).apply {
            setClickable(false)
            setFocusable(false)
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceUtils.getDimensionPixelSize(R.dimen.frg_bundle_accounts_slot_height)
            )
            ViewCompat.setBackground(this, background)
        }

        val profileImageView = ProfileImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ScreenDimens.get64dp(),
                ScreenDimens.get64dp()
            )
            // The avatar is drawn at 40% opacity, and its stub shows initials in white Roboto
            // Medium at size 24; the !! throws if that font cannot be loaded.
            setAlpha(0.4f)

            setBorderColor(Color.WHITE)
            setBorderWidth(1f)
            setBorderPadding(0.5f)
            setProfileStubTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")!!)
            setProfileStubTextColor(Color.WHITE)
            setProfileStubTextSize(24f)
        }

        val avatarNameTextView = AppCompatTextView(context).apply {
            setPadding(ScreenDimens.get4dp(), ScreenDimens.get8dp(), ScreenDimens
                    .get4dp(), 0)
            setTextColor(ColorUtil.withAlpha(Color.WHITE, 0.5f))
            setMaxLines(1)
            setEllipsize(TextUtils.TruncateAt.END)
            setTextSize(14f)
            gravity = Gravity.CENTER
            setTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))

            // Added in this order, so the vertical column puts the avatar above the name.
            slotContentLayout.addView(profileImageView)
            slotContentLayout.addView(this)
        }

        // bind never changes this view, so the lock shows on every slot, 9dp in from the top-right
        // corner.
        val lockImageView = AppCompatImageView(context).apply {
            setImageDrawable(blockIcon)

            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.topMargin = ScreenDimens.get9dp()
                it.rightMargin = ScreenDimens.get9dp()
                it.gravity = Gravity.RIGHT or Gravity.TOP
            }
        }


        // The ripple uses the outline's corner radius, so the press effect matches the slot shape.
        val backgroundDrawable = RippleDrawables.roundedRippleDefault(
            ResourceUtils.getDimension(R.dimen.frg_bundle_accounts_slot_corner_radius)
        )

        val root = FrameLayout(context).apply {
            isClickable = true
            isFocusable = true
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceUtils.getDimensionPixelSize(R.dimen.frg_bundle_accounts_slot_height)
            )

        }.also {
            it.addView(slotContentLayout)
            it.addView(lockImageView)
        }

        ViewCompat.setBackground(root, backgroundDrawable)

        return AccountViewHolder(root, slotContentLayout, profileImageView, avatarNameTextView)
    }

    abstract fun onAccountClicked(data: BundleAccount)
    abstract fun onAccountLongClicked(data: BundleAccount)

    /**
     * Listeners are set once in init and read the account field when a click happens, so they
     * always act on the most recent binding.
     */
    inner class AccountViewHolder(
        itemView: View,
        private val rootLayout: ViewGroup,
        private val avatarImageView: ProfileImageView,
        private val nameTextView: AppCompatTextView
    ) : RecyclerView.ViewHolder(itemView) {

        private var account: BundleAccount? = null

        init {
            itemView.setOnClickListener {
                // NO_POSITION means the holder is being removed or its data changed without a new
                // layout; such clicks are dropped.
                if (adapterPosition != RecyclerView.NO_POSITION && account != null) {
                    onAccountClicked(account!!)
                }
            }

            itemView.setOnLongClickListener {
                // Returns true, consuming the long press, whenever the position is valid, even if
                // no account is bound yet; false lets normal handling continue.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    if (account != null) {
                        onAccountLongClicked(account!!)
                    }
                    return@setOnLongClickListener true
                }
                return@setOnLongClickListener false
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(data: BundleAccount) {
            account = data

            this.nameTextView.text = "@" + data.getShortLink()
            // The stub colour follows the adapter position, not the account, so an account that
            // moves to another position can get a different colour.
            this.avatarImageView.setProfileStubColorIndex(adapterPosition)
            this.avatarImageView.profileInitials = data.getShortLink()[0].toUpperCase().toString() + ""

            // Cancels any load still pending from this view's earlier binding, so a slow image for
            // a recycled slot cannot replace the new one.
            Glide.with(context).clear(avatarImageView)
            // Cross-fades the image in, crops it to a circle and caches both the source and the
            // transformed result on disk.
            Glide.with(context)
                .load(data.getAvatarURL())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop())
                .into(avatarImageView)
        }
    }

    companion object {
        /**
         * 10dp in whole pixels, truncated: at density 2.625 that is 26.25, stored as 26. Computed
         * once per process from the application context.
         */
        private val AVATAR_CORNER_RADIUS: Int by lazy {
            val resources = AppContext.getContext().resources
            val metrics = resources.displayMetrics
            (10 * metrics.density).toInt()
        }
    }
}
