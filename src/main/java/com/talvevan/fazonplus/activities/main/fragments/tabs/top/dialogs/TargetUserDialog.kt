/*
 * Shows a bottom sheet that lists TOP target users, lets the user pick one, swipe a row open to
 * delete it, or open the add-user screen. `isAlive`, whether an `AccountComponent` exists, gates
 * each lifecycle step; when it is false, `onCreate` dismisses the sheet and the later steps do
 * nothing, so `model` and `adapter` stay unset. `onCreate` gets the view model, `setupDialog`
 * builds the views and an adapter wired to the model's `select` and `delete`, and `onStart`
 * subscribes to the model's streams until `ON_STOP`. The data subscription writes into `adapter`,
 * so it relies on the framework running `setupDialog` before `onStart`.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.top.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.AppContext.getContext as context
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens.white10 as SELECTED_ITEM_COLOR
import com.talvevan.fazonplus.WHITE_ALPHA_030
import com.talvevan.fazonplus.WHITE_ALPHA_050
import com.talvevan.fazonplus.activities.addFaveUser.AddFaveUserActivity
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm.SelectTOPTargetUserViewModel
import com.talvevan.fazonplus.applyBottomSheetWidth
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.dismissDialogByTag
import com.talvevan.fazonplus.ScreenDimens.dividerHeight
import com.talvevan.fazonplus.ScreenDimens.get16dp
import com.talvevan.fazonplus.ScreenDimens.get24dp
import com.talvevan.fazonplus.model.top.TOPTargetUser
import com.talvevan.fazonplus.utils.StringIndexer
import com.talvevan.fazonplus.utils.disposeOnLifecycle
import com.talvevan.fazonplus.utils.tintDrawable
import com.talvevan.fazonplus.views.AvatarImageView
import com.talvevan.fazonplus.views.SwipeRevealLayout
import com.talvevan.fazonplus.ScreenDimens.white57
import com.talvevan.ui.above
import com.talvevan.ui.addDivider
import com.talvevan.ui.alignParentBottom
import com.talvevan.ui.alignParentEnd
import com.talvevan.ui.alignParentStart
import com.talvevan.ui.applyDefaults
import com.talvevan.ui.fragmentView
import com.talvevan.ui.frameLayoutParams
import com.talvevan.ui.linearLayoutParams
import com.talvevan.ui.relativeLayoutParams
import com.talvevan.fazonplus.utils.setBackgroundColorRes
import com.talvevan.ui.setBackgroundCompat
import com.talvevan.ui.setLayeredBackground
import com.talvevan.ui.useLinearLayoutManager
import com.talvevan.ui.linearLayout
import com.talvevan.ui.recyclerView
import com.talvevan.ui.relativeLayout
import unnamed.AccountComponent
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import unnamed.ResourceUtils
import unnamed.SavedStateViewModelFactory
import unnamed.TypefaceHelper
import android.support.graphics.drawable.VectorDrawableCompat

class TargetUserDialog : BottomSheetDialogFragment() {

    companion object {

        /**
         * The same fixed tag is used to find and dismiss an earlier sheet and to register the new
         * one.
         */
        private val FRAGMENT_TAG: String =
            "com.talvevan.fazonplus.activities.main.fragments.tabs.top.dialogs.b"

        /**
         * Dismissing by tag before showing keeps a second call from stacking another copy of this
         * sheet over the first.
         */
        fun show() {
            ComponentsManagerImpl.getAppComponent().activityProvider().withActivity {
                dismissDialogByTag(FRAGMENT_TAG)
                val dialog = TargetUserDialog()
                dialog.show(supportFragmentManager, FRAGMENT_TAG)
            }
        }
    }

    /**
     * Lazy, so the component lookup runs once per dialog instance and `onCreate`, `setupDialog`
     * and `onStart` all see the same cached answer, even if the component goes away later.
     */
    private val isAliveLazy = lazy {
        return@lazy ComponentsManagerImpl.hasComponent(AccountComponent::class.java)
    }
    private val isAlive: Boolean
        get() {
            return isAliveLazy.value
        }

    /**
     * Assigned only in `onCreate` when `isAlive` is true; reading it in any other case throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var model: SelectTOPTargetUserViewModel

    /**
     * Assigned in `createContentView` and read by the data subscription in `onStart`.
     */
    private lateinit var adapter: TargetUserAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isAlive) {
            // `ViewModelProviders.of(this, ...)` scopes the model to this fragment, so the same
            // instance is handed back after a configuration change instead of a new one being
            // made.
            model =
                    ViewModelProviders.of(this, SavedStateViewModelFactory(savedInstanceState, ViewModelFactory()))
                            .get(SelectTOPTargetUserViewModel::class.java)
        } else {
            // The later callbacks still run after this, but each one skips its work because the
            // cached `isAlive` is false.
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        if (isAlive) {
            // Both subscriptions are disposed on `ON_STOP` and made again on the next `onStart`,
            // so repeated start/stop cycles never leave two active subscriptions.
            model.finish
                    .subscribe {
                        dismiss()
                    }
                    .disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)
            model.data
                    .subscribe {
                        // Each emission replaces the whole list and the selection, not a diff of
                        // them.
                        adapter.updateItems(it.users, it.selected)
                    }
                    .disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)
        }
    }

    /**
     * `setupDialog` is marked restricted in the support library, which is why the lint check is
     * suppressed.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        if (isAlive) {
            (dialog as? BottomSheetDialog)?.applyBottomSheetWidth()
            dialog.setContentView(createContentView())
        }
    }

    /**
     * Builds, top to bottom, a title, an accent divider, then a relative layout with the add row
     * pinned to its bottom and the list above it. It calls `activity!!`, so it must only run while
     * the fragment is attached, and it reads `model`, so `onCreate` must already have set it.
     */
    private fun createContentView(): View {
        return fragmentView {
            linearLayout {
                setBackgroundColorRes(R.color.primary_dark)

                // The title height is 56dp turned into pixels by multiplying by the screen
                // density: at density 3.0 that is 168 px. A width of -1 is `MATCH_PARENT`.
                addView(TextView(activity!!).apply {
                    textSize = 16f

                    setText(R.string.src_select_top_target_user_title)

                    setTextColor(Color.WHITE)
                    typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")
                    isAllCaps = true
                    ellipsize = TextUtils.TruncateAt.END
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    setPadding(get16dp, 0, get16dp, 0)
                }, frameLayoutParams(-1, (56 * context().resources.displayMetrics.density).toInt()))

                // The divider is inset by 16dp on both sides, so it lines up with the title's
                // padding.
                addDivider(
                    ResourceUtils.getColor(R.color.accent),
                    frameLayoutParams(-1, dividerHeight) {
                        marginStart = get16dp
                        marginEnd = get16dp
                    }
                )

                // Built here but attached later inside the relative layout. Its id matters because
                // the `RecyclerView` is positioned `above` it by that id.
                val addBookmarkLayout = linearLayout(0) {
                    id = R.id.new_bookmark_button
                    setBackgroundCompat(RippleDrawables.rippleForColor(WHITE_ALPHA_030))
                    // Starts the add screen from the current activity and then closes this sheet.
                    setOnClickListener {
                        ComponentsManagerImpl.getAppComponent().activityProvider().withActivity {
                            startActivity(Intent(this, AddFaveUserActivity::class.java))
                            dismiss()
                        }
                    }
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL

                    addView(
                        AppCompatImageView(activity!!).apply {
                            scaleType = ImageView.ScaleType.CENTER_INSIDE
                            // The `!!` throws if the vector drawable cannot be created from the
                            // resource.
                            val plusDrawable = VectorDrawableCompat.create(
                                this@linearLayout.resources,
                                R.drawable.ic_add_white_24dp,
                                activity!!.theme
                            )!!
                            // Tinted to the same `white57` used for the label text next to it.
                            setImageDrawable(plusDrawable.tintDrawable(white57))
                        },
                        linearLayoutParams(get24dp, get24dp) {
                            topMargin = get16dp
                            leftMargin = get16dp
                            rightMargin = get16dp
                            bottomMargin = get16dp
                        }
                    )
                    addView(
                        AppCompatTextView(activity!!).apply {
                            setSingleLine()
                            isAllCaps = false
                            setText(R.string.src_select_top_target_user_action_add)
                            textSize = 16f
                            setTextColor(white57)
                            typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
                            gravity = Gravity.START or Gravity.CENTER_VERTICAL
                            ellipsize = TextUtils.TruncateAt.END
                        },
                        linearLayoutParams {
                            topMargin = get16dp
                            leftMargin = get16dp
                            rightMargin = get16dp
                            bottomMargin = get16dp
                        }
                    )
                }

                // -1 and -2 are `MATCH_PARENT` width and `WRAP_CONTENT` height.
                relativeLayout(linearLayoutParams(-1, -2)) {
                    addView(addBookmarkLayout, relativeLayoutParams(-1) {
                        alignParentEnd()
                        alignParentStart()
                        alignParentBottom()
                    })
                    recyclerView {
                        applyDefaults()
                        useLinearLayoutManager()
                        layoutParams = relativeLayoutParams(-1) {
                            alignParentStart()
                            alignParentEnd()
                            // Keeps the list above the add row, so the row stays visible however
                            // many users are listed.
                            above(R.id.new_bookmark_button)
                        }
                        // The method references capture the current `model`, so row taps and
                        // deletes go straight to that view model.
                        val userAdapter = TargetUserAdapter(
                            model::select,
                            model::delete
                        )
                        // The first assignment sets the dialog's field, which `onStart` reads; the
                        // second sets the `RecyclerView`'s own adapter.
                        this@TargetUserDialog.adapter = userAdapter
                        this.adapter = userAdapter
                    }
                }
            }
        }
    }

    /**
     * Returns the model from the settings component whatever class is requested; `onCreate` only
     * ever requests `SelectTOPTargetUserViewModel`.
     */
    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val settings = ComponentsManagerImpl.getSettings()
            return settings.selectTOPTargetUserViewModel() as T
        }
    }

    /**
     * Shows one swipeable row per user and forwards row taps to `select` and delete-button taps to
     * `delete`.
     */
    class TargetUserAdapter(
        private val select: (TOPTargetUser) -> Unit,
        private val delete: (TOPTargetUser) -> Unit
    ) : RecyclerView.Adapter<TargetUserAdapter.ViewHolder>() {

        /**
         * Matched against rows by `instagramID` in `onBindViewHolder`, not by object identity.
         */
        private var selectedItem: TOPTargetUser? = null
        private val items = ArrayList<TOPTargetUser>()

        /**
         * Turns each `instagramID` string into the number used as the row's stable id.
         */
        private val idGenerator = StringIndexer()

        /**
         * Copies the incoming list rather than keeping it, then redraws everything; stable ids let
         * the `RecyclerView` match existing holders to the same users.
         */
        fun updateItems(items: List<TOPTargetUser>, selectedItem: TOPTargetUser) {
            this.items.clear()
            this.items += items
            this.selectedItem = selectedItem

            notifyDataSetChanged()
        }

        init {
            // Set in `init` because `RecyclerView` refuses to change stable-id mode once observers
            // are registered, which happens when the adapter is attached.
            setHasStableIds(true)
        }

        /**
         * Child 0 of the swipe layout is the delete button and child 1 is the content row; the
         * `ViewHolder` arguments below pull views out by those indexes, so the `addView` order
         * must stay the same.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val context = parent.context
            val contentLayout = SwipeRevealLayout(context).apply {
                isClickable = true
                isFocusable = true
                setDragEdge(2)
                layoutParams = frameLayoutParams(-1)

                val linearContentLayout =
                    LinearLayout(context).apply {
                        val textView = TextView(context).apply {
                            includeFontPadding = false
                            textSize = 16f
                            typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
                            setTextColor(Color.WHITE)
                            setSingleLine()
                            ellipsize = TextUtils.TruncateAt.END
                            layoutParams = linearLayoutParams {
                                topMargin = get16dp
                                leftMargin = get16dp
                                rightMargin = get16dp
                                bottomMargin = get16dp
                            }
                        }

                        val avatarImageView = AvatarImageView(context).apply {
                            setStubTextSize(10)
                            setStubTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf"))
                            setStubTextColor(Color.WHITE)
                            layoutParams = linearLayoutParams(get24dp, get24dp) {
                                topMargin = get16dp
                                leftMargin = get16dp
                                rightMargin = get16dp
                                bottomMargin = get16dp
                            }
                        }

                        setLayeredBackground(
                            ColorDrawable(ResourceUtils.getColor(R.color.primary_dark)),
                            RippleDrawables.rippleForColor(WHITE_ALPHA_030)
                        )
                        gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        orientation = LinearLayout.HORIZONTAL

                        layoutParams = linearLayoutParams(-1)

                        addView(avatarImageView)
                        addView(textView)
                    }

                val manageButton = ImageButton(context).apply {
                    setImageResource(R.drawable.ic_delete_white_24dp)
                    setPadding(get16dp, 0, get16dp, 0)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    setLayeredBackground(
                        ColorDrawable(ResourceUtils.getColor(R.color.red_400)),
                        RippleDrawables.rippleForColor(WHITE_ALPHA_050)
                    )
                }

                addView(manageButton)
                addView(linearContentLayout)
            }

            // Called by hand because the layout is built in code rather than inflated from XML, so
            // the framework never calls it here.
            contentLayout.onFinishInflate()

            // The indexes mirror the build order: row at child 1, delete button at child 0, then
            // avatar and text at children 0 and 1 of the row.
            return ViewHolder(
                contentLayout,
                (contentLayout.getChildAt(1) as LinearLayout),
                (contentLayout.getChildAt(0) as ImageButton),
                (contentLayout.getChildAt(1) as LinearLayout).getChildAt(0) as AvatarImageView,
                (contentLayout.getChildAt(1) as LinearLayout).getChildAt(1) as TextView,
                select,
                delete
            )

        }

        /**
         * Ids come from the number the indexer gives each `instagramID`, so a user keeps the same
         * id across `updateItems` calls.
         */
        override fun getItemId(position: Int): Long {
            return idGenerator.getOrAddIndex(items[position].instagramID).toLong()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            // Position 0 is passed as `first`, which `bind` uses to protect that row from
            // deletion.
            holder.bind(item, item.instagramID == selectedItem?.instagramID, position == 0)
        }

        /**
         * Keeps the bound user and its last selected state, so only what changed is redrawn when a
         * holder is rebound.
         */
        class ViewHolder(
            private val layout: SwipeRevealLayout,
            private val contentLayout: View,
            private val removeImageButton: ImageButton,
            private val avatarImageView: AvatarImageView,
            private val shortLinkTextView: TextView,
            private val select: (TOPTargetUser) -> Unit,
            private val delete: (TOPTargetUser) -> Unit
        ) : RecyclerView.ViewHolder(layout) {

            /**
             * Cached so the avatar load and the text are skipped when the holder is rebound to an
             * equal user.
             */
            private var user: TOPTargetUser? = null

            private var first: Boolean = false
            /**
             * Starts false, matching the unselected background the row gets when it is created, so
             * a first bind as unselected needs no background change.
             */
            private var selected: Boolean = false

            init {
                contentLayout
                        .setOnClickListener {
                            // The `NO_POSITION` check ignores taps that arrive while the holder is
                            // not bound to a position, such as during a removal.
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                user?.let(select)
                            }
                        }

                removeImageButton.setOnClickListener {
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        user?.let(delete)
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            fun bind(user: TOPTargetUser, selected: Boolean, first: Boolean) {
                // Closes any swipe left open by the item this recycled holder showed before.
                layout.close(false)

                if (this.first != first) {
                    this.first = first
                }

                if (this.selected != selected) {
                    this.selected = selected

                    // The selected row is disabled, so tapping it again does not call `select`,
                    // and it gets a flat highlight with no ripple.
                    if (selected) {
                        contentLayout.isEnabled = false
                        contentLayout.setBackgroundCompat(ColorDrawable(SELECTED_ITEM_COLOR))
                    } else {
                        contentLayout.isEnabled = true
                        contentLayout.setLayeredBackground(
                            ColorDrawable(ResourceUtils.getColor(R.color.primary_dark)),
                            RippleDrawables.rippleForColor(WHITE_ALPHA_030)
                        )
                    }
                }

                // The first row and the selected row cannot be deleted: the button is hidden and
                // swiping is locked.
                if (first || selected) {
                    removeImageButton.visibility = View.GONE
                    layout.isEnabled = false
                    layout.setLockDrag(true)
                } else {
                    removeImageButton.visibility = View.VISIBLE
                    layout.isEnabled = true
                    layout.setLockDrag(false)
                }

                // Uses `TOPTargetUser`'s `equals`, so an equal user from a new list keeps its
                // current avatar and text.
                if (this.user != user) {
                    this.user = user

                    // The stub shows the uppercased first character of `shortLink`: "abc" gives
                    // "A".
                    avatarImageView.setStubText(user.shortLink[0].toUpperCase().toString())
                    // The color comes from the `shortLink` hash, so the same handle always gets
                    // the same stub color.
                    avatarImageView.setStubColor(
                        com.torbelia.materialviews.ProfileColors.colorAt(user.shortLink.hashCode())
                    )
                    // Clearing first cancels any pending load for the previous user, so a late
                    // result cannot land on this reused view.
                    Glide.with(avatarImageView).clear(avatarImageView)
                    Glide.with(avatarImageView)
                        .load(user.avatarURL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(
                            RequestOptions
                                .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                                .circleCrop()
                        )
                        .into(avatarImageView)

                    // The handle is shown with an "@" in front: "abc" is displayed as "@abc".
                    shortLinkTextView.text = "@" + user.shortLink
                }
            }
        }

    }
}
