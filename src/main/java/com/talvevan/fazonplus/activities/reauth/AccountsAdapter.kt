/*
 * Lists accounts in a RecyclerView. Each row shows a handle, an avatar and a round action button
 * whose look follows a reauth status. setItems replaces the list and rebinds every row.
 * setProvider swaps the function that maps an account id to a status and at once repaints the rows
 * on screen. Each bind stores the account in the holder before updateStatus asks the provider, so
 * a row always draws the status of its own account. Taps on the action button go from the holder
 * to the adapter's abstract onAccountClicked, which a subclass supplies.
 */
package com.talvevan.fazonplus.activities.reauth

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.common.ViewContext
import unnamed.inflate
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.ProfileImageView
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.utils.tintDrawable
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import unnamed.DrawableCache
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import unnamed.ResourceUtils

abstract class AccountsAdapter(private val viewContext: ViewContext,
                               private val activity: ReauthActivity) :
    RecyclerView.Adapter<AccountsAdapter.AccountViewHolder>()
{
    /**
     * setItems replaces this list as a whole; nothing else edits it.
     */
    private val items = ArrayList<AccountInfo>()
    /**
     * Set on attach so updateAllStatuses can reach the visible rows. While it is null that refresh
     * is skipped, and rows pick up a new provider only at their next bind.
     */
    private var recyclerView: RecyclerView? = null
    // Supplies the reauth status shown for an account id
    private var provider: (accountId: Long) -> AccountReauthStatus = { AccountReauthStatus.DEFAULT }


    override fun getItemCount() = items.size


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Order matters: bindAccount must set the holder's account first, because updateStatus returns
     * early when no account is set.
     */
    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val account = items[position]
        holder.bindAccount(account)
        holder.updateStatus()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        // A new drawable is made for each created row, so no two rows share one shadow drawable
        // instance.
        val background = GradientDrawable().apply {
            setColor(ScreenDimens.shadowColor)
            shape = GradientDrawable.OVAL
        }

        val view = viewContext.inflater.inflate(R.layout.view_item_reauth_account).apply {
            setBackgroundColor(Color.WHITE)
            ViewCompat.setBackground(findViewById<ImageView>(ViewIds.avatar_shadow_image_view), background)
        }

        // The Impl subclass is what routes button taps back to this adapter.
        return AccountViewHolderImpl(view, activity)
    }

    fun setItems(newitems: List<AccountInfo>) {
        items.clear()
        items.addAll(newitems)
        // A full refresh fits here because the whole list may have changed.
        notifyDataSetChanged()
    }

    fun setProvider(provider: (Long) -> AccountReauthStatus) {
        this.provider = provider

        // Rows that are already bound are not rebound, so they are repainted here from the new
        // provider.
        updateAllStatuses()
    }

    abstract fun onAccountClicked(info: AccountInfo)

    abstract inner class AccountViewHolder(view: View, private val activity: ReauthActivity)
        : RecyclerView.ViewHolder(view)
    {
        private var account: AccountInfo? = null
        // Built lazily, one per holder, on first use. background1 backs the success look;
        // background2 backs the idle and progress looks.
        private val background1: GradientDrawable by lazy { Background1Factory.createDrawable() }
        private val background2: GradientDrawable by lazy { Background2Factory.createDrawable() }


        init {
            // Border settings are applied once at creation and carry over when the holder is
            // reused.
            itemView.findViewById<ProfileImageView>(ViewIds.avatarImageView).also {
                it.setBorderDisabled(true)
                it.setBorderWidth(0)
            }

            // The listener is set once and reads account at tap time, so it follows each rebind.
            // Before the first bind a tap does nothing.
            itemView.findViewById<ImageButton>(ViewIds.action_image_button)
                .setOnClickListener { account?.let { onAccountClicked(it) } }
        }

        abstract fun onAccountClicked(info: AccountInfo)

        // Maps the provider's status to a look. For example, PROGRESS for this account id blanks
        // and disables the button and shows the spinner. DEFAULT and FAILURE both draw the idle
        // look without the shadow.
        fun updateStatus() {
            val account = account ?: return

            when(provider(account.id)) {
                AccountReauthStatus.DEFAULT -> showIdle(animate = false)
                AccountReauthStatus.PROGRESS -> showProgress()
                AccountReauthStatus.SUCCESS -> showSuccess()
                AccountReauthStatus.FAILURE -> showIdle(animate = false)
            }
        }

        // The flag decides whether the avatar shadow is shown
        private fun showIdle(animate: Boolean) {
            // Idle look: refresh icon, button enabled for taps, blue background.
            itemView.findViewById<ImageButton>(ViewIds.action_image_button).apply {
                setImageDrawable(DrawableCache.getDrawable(R.drawable.ic_autorenew_white_24dp))
                isEnabled = true
            }
            itemView.findViewById<ImageButton>(ViewIds.action_image_button).apply {
                ViewCompat.setBackground(this, background2)
            }
            itemView.findViewById<MaterialProgressBar>(ViewIds.progress_bar).apply {
                visibility = View.GONE
            }

            if(animate) {
                itemView.findViewById<ImageView>(ViewIds.avatar_shadow_image_view).apply {
                    visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<ImageView>(ViewIds.avatar_shadow_image_view).apply {
                    visibility = View.GONE
                }
            }
        }

        private fun showProgress() {
            // Progress look: the icon is cleared and the button is disabled, so taps are ignored
            // while the spinner is visible.
            itemView.findViewById<ImageButton>(ViewIds.action_image_button).setImageDrawable(null)
            itemView.findViewById<ImageButton>(ViewIds.action_image_button).apply {
                isEnabled = false
            }
            itemView.findViewById<ImageButton>(ViewIds.action_image_button).apply {
                ViewCompat.setBackground(this, background2)
            }
            itemView.findViewById<MaterialProgressBar>(ViewIds.progress_bar).apply {
                visibility = View.VISIBLE
            }
            itemView.findViewById<ImageView>(ViewIds.avatar_shadow_image_view).apply {
                visibility = View.GONE
            }
        }

        private fun showSuccess() {
            itemView.findViewById<ImageButton>(ViewIds.action_image_button).apply {
                // Success look: black-tinted check on the light dark background, and the button
                // stays disabled.
                setImageDrawable(DrawableCache.getDrawable(R.drawable.ic_done_white_24dp).tintDrawable(Color.BLACK))
                isEnabled = false
            }
            itemView.findViewById<ImageButton>(ViewIds.action_image_button).apply {
                ViewCompat.setBackground(this, background1)
            }
            itemView.findViewById<MaterialProgressBar>(ViewIds.progress_bar).apply {
                visibility = View.GONE
            }

            itemView.findViewById<ImageView>(ViewIds.avatar_shadow_image_view).apply {
                visibility = View.GONE
            }
        }

        fun bindAccount(info: AccountInfo) {
            this.account = info

            itemView.findViewById<DortezaTextView>(ViewIds.titleTextView).apply {
                text = "@${info.shortLink}"
            }

            itemView.findViewById<ProfileImageView>(ViewIds.avatarImageView).apply {
                // The placeholder colour comes from the row's position, not from the account.
                setProfileStubColorIndex(adapterPosition)
                // The first character of shortLink becomes the initial; an empty shortLink makes
                // this index throw.
                profileInitials = "" + Character.toUpperCase(info.shortLink[0])
            }

            // Cancels any load still pending from a previously bound account, so a reused row does
            // not end up with the old avatar. Accounts without an avatar then keep the initials.
            Glide.with(activity)
                .clear(itemView.findViewById<ProfileImageView>(ViewIds.avatarImageView))

            if(info.hasAvatar) {
                // The avatar is circle-cropped and cross-faded in, and both source and result are
                // cached on disk.
                Glide.with(activity)
                    .load(info.avatarURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(itemView.findViewById<ProfileImageView>(ViewIds.avatarImageView))
            }
        }
    }

    inner class AccountViewHolderImpl(view: View, activity: ReauthActivity)
        : AccountViewHolder(view, activity)
    {
        /**
         * Forwards the tap to the adapter-level handler the concrete adapter implements.
         */
        override fun onAccountClicked(info: AccountInfo) =
            this@AccountsAdapter.onAccountClicked(info)
    }

    /**
     * Only the currently attached children are repainted. The cast holds because
     * onCreateViewHolder only creates AccountViewHolder subclasses.
     */
    private fun updateAllStatuses() {
        (recyclerView ?: return).apply {
            (0 until childCount).forEach { idx ->
                (getChildViewHolder(getChildAt(idx)) as AccountViewHolder).updateStatus()
            }
        }
    }

    /**
     * Fill for the success look, using the shared black10 colour.
     */
    private object Background1Factory {
        fun createDrawable(): GradientDrawable {
            return GradientDrawable().apply {
                setColor(ScreenDimens.black10)
                shape = GradientDrawable.OVAL
            }
        }
    }

    /**
     * Fill for the idle and progress looks, read from the blue_400 colour resource.
     */
    private object Background2Factory {
        fun createDrawable(): GradientDrawable {
            return GradientDrawable().apply {
                setColor(ResourceUtils.getColor(R.color.blue_400))
                shape = GradientDrawable.OVAL
            }
        }
    }
}
