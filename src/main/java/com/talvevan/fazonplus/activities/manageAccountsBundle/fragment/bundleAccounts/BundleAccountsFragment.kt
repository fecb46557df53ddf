/*
 * A screen that lists bundle accounts and slots in a grid RecyclerView built from six sections
 * joined by SectionAdapter: authorized accounts, unauthorized accounts, free slots, a
 * crystal-purchase slot, a money-purchase slot and a hint. Clicks in these sections are forwarded
 * to the presenter. The presenter pushes data back through the view methods (setAuthorizedSlots,
 * setEmptySlotsCount and the others), which write into the section adapters. The adapters are
 * lateinit and created in onViewCreated, so those view methods must not run before it. The dialog
 * field holds the crystal purchase confirmation so that onPause can dismiss it.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import com.dorteza.android.AppContext.getContext as context
import com.torbelia.sectionadapter.SectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.adapters.BundleAccountsAdapter
import com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.adapters.CrystalSlotAdapter
import com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.adapters.FreeSlotsSection
import com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.adapters.MoneySlotAdapter
import com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.adapters.UnauthorizedSlotsAdapter
import com.talvevan.fazonplus.base.BaseActivity
import com.talvevan.fazonplus.base.MvpBaseFragment
import com.talvevan.fazonplus.ScreenDimens.contentPadding
import com.talvevan.fazonplus.ScreenDimens.itemSpacing
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.bundle.BundleAccount
import com.talvevan.fazonplus.ScreenDimens.secondaryTextColor
import com.talvevan.fazonplus.utils.formatCompact
import com.talvevan.fazonplus.utils.rx.emptyBiConsumer
import com.talvevan.fazonplus.utils.setFontByName
import kotlinx.android.synthetic.main.frag_manage_accounts.*
import unnamed.DrawableCache
import android.support.v4.graphics.drawable.DrawableCompat
import unnamed.InflatedViewAdapter
import unnamed.ResourceUtils
import unnamed.SnackbarRequest
import unnamed.SpanBuilder
import unnamed.TypefaceHelper
import unnamed.inflateLayout
import unnamed.messageView
import com.dorteza.android.common.ViewContext
import com.talvevan.fazonplus.navigation.CustomRouter

class BundleAccountsFragment : MvpBaseFragment(), MvpBundleAccountsView {

    companion object {}

    /**
     * Assigned from outside by the presenters binder's bind, using the presenter that
     * createPresenter supplies.
     */
    lateinit var presenter: MvpBundleAccountsPresenter
    private lateinit var authorizedSlotsAdapter: BundleAccountsAdapter
    private lateinit var unauthorizedSlotsAdapter: UnauthorizedSlotsAdapter
    private lateinit var buySlotForCrystalsSection: CrystalSlotAdapter
    private lateinit var buySlotForMoneySection: MoneySlotAdapter

    /**
     * Exactly one of freeSlotsSection and hintSection is made visible by setEmptySlotsCount.
     */
    private lateinit var freeSlotsSection: FreeSlotsSection
    private lateinit var hintSection: InflatedViewAdapter
    /**
     * Holds only the crystal purchase confirmation. The long-click option dialogs are kept in
     * local variables and are not stored here.
     */
    private var dialog: AlertDialog? = null

    /**
     * Inflates the layout of this fragment.
     */
    override fun createContentView(): View = inflateLayout(this, R.layout.frag_manage_accounts)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        toolbar.setTitle(R.string.act_manage_accounts_toolbar_title)
        toolbar.navigationIcon = DrawableCache.getDrawable(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener {
            navigation.popToRoot()
        }

        toolbar.inflateMenu(R.menu.manage_accounts)
        // Returns true for every item, including ids that match neither branch, so every menu
        // click counts as handled.
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.logout_all -> {
                    presenter.navigateToAccounts()
                }
                R.id.reauth_all -> {
                    presenter.openSettings()
                }
            }
            true
        }

        // Span count is the screen width in dp divided by the slot width in dp, rounded up and at
        // least 1. For example, a 1080 px screen at density 3 is 360 dp; with a 100 dp slot width,
        // 3.6 rounds up to 4 columns.
        var spanCount = run {
            val slotWidth = resources.getInteger(R.integer.frg_bundle_accounts_slot_width_dp).toFloat()
            val metrics = context().resources.displayMetrics
            val count = Math.ceil((metrics.widthPixels / metrics.density / slotWidth).toDouble()).toInt()
            if (count < 1) 1 else count
        }
        if (spanCount < 1) spanCount = 1

        val gridLayoutManager = GridLayoutManager(context, spanCount)
        // The hint, when shown as the last item, takes the whole row
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // Relies on the hint being the last section passed to SectionAdapter.create. While the
            // hint is hidden, every item, including the last, takes one span.
            override fun getSpanSize(position: Int): Int {
                return if (hintSection.isVisible
                        && position == recyclerView.adapter!!.itemCount - 1) {
                    spanCount
                } else 1
            }
        })

        // A tap on an authorized account switches to it. A long press offers open, forget and
        // unlink.
        authorizedSlotsAdapter = object : BundleAccountsAdapter(sectionHost()) {
            override fun onAccountClicked(account: AccountInfo) {
                presenter.swapAccount(account)
            }

            override fun onAccountLongClicked(account: AccountInfo, unused: Boolean) {
                val dialog = AlertDialog.Builder(activity!!)
                        .setItems(arrayOf(
                                getString(R.string.frg_bundle_accounts_item_option_open),
                                getString(R.string.frg_bundle_accounts_item_option_forget),
                                getString(R.string.frg_bundle_accounts_item_option_unlink
                                ))) { _, which ->
                            when (which) {
                                // The indices follow the order of the strings in the array above,
                                // so the array and this when must be reordered together.
                                0 -> presenter.openAccount(account)
                                1 -> presenter.forget(account)
                                2 -> presenter.unlinkAccount(account)
                                else -> throw IllegalStateException()
                            }
                        }.show()
                // The returned dialog is not stored in the field, so onPause does not dismiss it.
                styleDialog(dialog)
            }

        }

        // A tap on an unauthorized account only shows a snackbar. A long press offers open and
        // unlink.
        unauthorizedSlotsAdapter = object : UnauthorizedSlotsAdapter(sectionHost()) {
            override fun onAccountLongClicked(account: BundleAccount) {
                val dialog = AlertDialog.Builder(activity!!)
                        .setItems(arrayOf(
                                getString(R.string.frg_bundle_accounts_item_option_open),
                                getString(R.string.frg_bundle_accounts_item_option_unlink)
                        )) { _, which ->
                            when (which) {
                                // Index 0 and 1 match the two strings above, in that order.
                                0 -> presenter.openBundleAccount(account)
                                1 -> presenter.unlinkBundleAccount(account)
                                else -> throw IllegalStateException()
                            }
                        }.show()
                styleDialog(dialog)
            }

            override fun onAccountClicked(account: BundleAccount) {
                // Only the snackbar's action button reaches the presenter, calling
                // navigateToStoreForAccount for the tapped account.
                snackbarHelper().show(SnackbarRequest.Builder()
                        .setMessageRes(R.string.act_manage_accounts_item_unauthorized_snackbar_title)
                        .setTextColor(Color.WHITE)
                        .setActionTextRes(R.string.act_manage_accounts_item_unauthorized_snackbar_action)
                        .setBackgroundColorRes(R.color.accent)
                        .setActionTextColor(Color.WHITE)
                        .setTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))
                        .setActionTextColor(Color.WHITE)
                        .setActionTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf"))
                        .setActionCallback(View.OnClickListener { presenter.navigateToStoreForAccount(account) })
                        .build())
            }
        }

        buySlotForCrystalsSection = object : CrystalSlotAdapter(sectionHost()) {
            override fun onSlotClicked() {
                presenter.onBuySlotForCrystalsClick()
            }
        }
        buySlotForMoneySection = object : MoneySlotAdapter(sectionHost()) {
            override fun onSlotClicked() {
                presenter.openSlotsPurchase()
            }
        }

        freeSlotsSection = object : FreeSlotsSection(sectionHost()) {
            override fun onSlotClicked() {
                presenter.navigateToStore()
            }
        }

        // The hint view is built inside this lambda rather than up front. It is a 300 dp wide text
        // centred in a full-width frame; at density 2 that is 600 px.
        hintSection = InflatedViewAdapter {
            val context = activity!!
            val container = FrameLayout(context)
            container.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            val messageView = AppCompatTextView(
                    activity!!).apply {
                val metrics = context().resources.displayMetrics
                layoutParams = FrameLayout.LayoutParams((300 * metrics.density).toInt(), WRAP_CONTENT)
                        .also { it.gravity = Gravity.CENTER }
                gravity = Gravity.CENTER
                setFontByName(this, "RobotoTTF/Roboto-Regular.ttf")
                textSize = 12f
                // SPANNABLE keeps any styling that getText returns from the string resource.
                setText(this@BundleAccountsFragment.getText(R.string.frg_bundle_accounts_hint), TextView.BufferType.SPANNABLE)
                setPadding(contentPadding, contentPadding, contentPadding, contentPadding)
                setTextColor(secondaryTextColor)
            }
            container.addView(messageView)
            container
        }
        recyclerView.run {
            layoutManager = gridLayoutManager
            // The argument order sets the on-screen order of the sections and keeps the hint last,
            // which the span lookup above depends on.
            adapter = SectionAdapter.create(authorizedSlotsAdapter, unauthorizedSlotsAdapter, freeSlotsSection, buySlotForCrystalsSection, buySlotForMoneySection, hintSection)
            addItemDecoration(ItemSpacingDecoration())
        }
        swipe_refresh_layout.setColorSchemeColors(ThemeRegistry.instance().currentTheme().primaryColor())
        // A pull-to-refresh asks the presenter to reload. The spinner stays on until
        // refreshStatusDetailed turns it off.
        swipe_refresh_layout.setOnRefreshListener { presenter.getLazyRegistry() }
    }

    @SuppressLint("MissingSuperCall")
    override fun onPause() {
        // Dismissing also fires the dialog's dismiss listener, which clears the field as well.
        dialog?.dismiss()
        dialog = null
        super.onPause()
    }

    override fun setCurrentAccount(account: AccountInfo) {
        authorizedSlotsAdapter.setCurrent(account)
    }

    /**
     * Replaces the authorized section's list with the given one.
     */
    override fun setAuthorizedSlots(authorizedAccounts: MutableList<AccountInfo>) {
        authorizedSlotsAdapter.setAccounts(authorizedAccounts)
    }

    override fun setUnauthorizedSlots(unauthorizedAccounts: MutableList<BundleAccount>) {
        unauthorizedSlotsAdapter.setAccounts(unauthorizedAccounts)
    }

    /**
     * Any positive count shows the free slots with that number and hides the hint. Zero or a
     * negative count hides the free slots and shows the hint, which then spans a whole row.
     */
    override fun setEmptySlotsCount(emptySlots: Int) {
        if (emptySlots > 0) {
            freeSlotsSection.setValue(emptySlots)
            freeSlotsSection.setVisible(true)
            hintSection.setVisible(false)
        } else {
            freeSlotsSection.setVisible(false)
            hintSection.setVisible(true)
        }
    }

    /**
     * Turns the refresh spinner on, while refreshStatusDetailed turns it off.
     */
    override fun refreshStatus() {
        swipe_refresh_layout.isRefreshing = true
    }

    override fun refreshStatusDetailed() {
        swipe_refresh_layout.isRefreshing = false
    }

    override fun setBlockingDialogVisibility(visible: Boolean) {
        // The show and hide calls use the same tag string, so the two must change together. The
        // cast requires the host activity to be a BaseActivity.
        if (visible) (activity as BaseActivity).showBlockingDialog("some dialog")
        else (activity as BaseActivity).hideBlockingDialog("some dialog")
    }

    override fun showConfirmationBuyingSlotForCrystalsDialog(crystalsPrice: Int) {
        // The message resource holds the [amount] and [icon] tags. They are replaced by the
        // compact-formatted price in the accent colour and by the crystal icon.
        val builder = SpanBuilder.spanBuilder(ResourceUtils.getString(R.string.frg_bundle_dialog_msg_buy_slot_for_crystals))
                .replaceTag("[amount]", SpanBuilder.spanBuilder(formatCompact(crystalsPrice, true))
                        .foregroundColor(ResourceUtils.getColor(R.color.accent))
                        .builder)
                .replaceTag("[icon]"
                        , SpanBuilder.imagePlaceholder(
                        DrawableCompat.wrap(DrawableCache.getDrawable(R.drawable.ic_crystal_white_18dp)).apply {
                            // Wrapping the drawable through DrawableCompat lets the tint apply
                            // across API levels.
                            DrawableCompat.setTint(this, ResourceUtils.getColor(R.color.accent))
                        }))
                .builder
        val alertBuilder = AlertDialog.Builder(activity!!)
                .setMessage(builder)
                .setPositiveButton(R.string.ok, DialogInterface.OnClickListener { _, _ ->
                    presenter.buySlotForCrystals()
                })
                .setNegativeButton(R.string.dialog_cancel, emptyBiConsumer)
                .setOnDismissListener {
                    // Clears the field on any dismissal, whether it comes from a button, a cancel
                    // or onPause.
                    this.dialog = null
                }
        val dialog = alertBuilder.show()
        styleDialog(dialog)
        dialog.messageView?.textSize = 16f
        // Stored so that onPause can dismiss the dialog while it is still open.
        this.dialog = dialog
    }

    override fun onStop() {
        super.onStop()
        // A plain stop, such as the app going to the background, returns early. onScreenFinished
        // runs only when this fragment is being removed or its activity is finishing.
        if (!isRemoving && !this@BundleAccountsFragment.activity!!.isFinishing) return
        baseActivity.onScreenFinished()
    }

    override fun setSlotPriceInCrystals(priceInCrystals: Int) {
        buySlotForCrystalsSection.setValue(priceInCrystals)
    }

    @SuppressLint("SetTextI18n")
    override fun setUserCrystals(userCrystals: Int) {
        // Shows the raw integer with no compact formatting, unlike the dialog price.
        points_text_view.text = "$userCrystals"
    }

    /**
     * Sends the request to dispatchRequest directly rather than through SnackbarHelper; both end
     * in the same call.
     */
    override fun onNotEnoughCrystalsForBuyingSlot() {
        dispatchRequest(SnackbarRequest.Builder()
                .setMessageRes(R.string.msg_not_enough_crystals)
                .setTextSize(14)
                .setTextColor(Color.WHITE)
                .setTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))
                .setBackgroundColorRes(R.color.accent)
                .build())
    }

    /**
     * Shows or hides the crystal-purchase slot section.
     */
    override fun setEnabledBuyingSlotsForCrystals(enabled: Boolean) {
        buySlotForCrystalsSection.setVisible(enabled)
    }

    override fun onSlotBought() {
        snackbarHelper().show(SnackbarRequest.Builder()
                .setMessageRes(R.string.frg_bundle_snackbar_msg_slot_bought)
                .setTextColor(Color.WHITE)
                .setBackgroundColorRes(R.color.accent)
                .setTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))
                .build())
    }

    /**
     * Called by the presenters binder's providePresenter to obtain the presenter instance.
     */
    fun createPresenter(): MvpBundleAccountsPresenter = appComponent.getBundleAccountsPresenter().presenter

    private val navigation: CustomRouter
        get() = router

    private fun sectionHost(): ViewContext = viewContext

    /**
     * Builds a new helper on each call. The helper keeps no state, so nothing is shared between
     * calls.
     */
    private fun snackbarHelper(): SnackbarHelper = SnackbarHelper()

    /**
     * Shows the fragment's snackbars through its activity.
     */
    private inner class SnackbarHelper {
        fun show(request: SnackbarRequest) = dispatchRequest(request)
    }

    /**
     * The item decoration that applies padding between RecyclerView items.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Adds itemSpacing on all four sides, so two neighbouring items end up twice itemSpacing
         * apart.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = itemSpacing
            outRect.right = itemSpacing
            outRect.top = itemSpacing
            outRect.bottom = itemSpacing
        }
    }
}
