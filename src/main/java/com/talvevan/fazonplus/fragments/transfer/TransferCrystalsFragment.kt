/*
 * Shows the crystal-transfer screen: a transfer form, an optional bundle advice block, a "send to"
 * list of bundle accounts and fave users, and the transaction history, all in one RecyclerView
 * built by joining section adapters with SectionAdapter. User actions in the sections are
 * forwarded to the Moxy presenter, and the presenter pushes state back through the
 * MvpTransferCrystalsView setters, which update the sections. The sections are created in
 * onViewCreated, so every view callback that touches them depends on that having run first. The
 * item decoration computes spacing from global list positions, so it depends on the order in which
 * the sections are passed to SectionAdapter.create.
 */
package com.talvevan.fazonplus.fragments.transfer

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.common.ViewContext
import com.dorteza.android.AppContext.getContext as context
import com.dorteza.android.views.DortezaTextView
import com.torbelia.sectionadapter.SectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.R as ViewIds
import com.talvevan.fazonplus.activities.addFaveUser.AddFaveUserActivity
import com.talvevan.fazonplus.base.UserMvpBaseFragment
import com.talvevan.fazonplus.managers.Preferences
import com.talvevan.fazonplus.model.FaveUserEntity
import com.talvevan.fazonplus.model.bundle.BundleAccount
import com.talvevan.fazonplus.model.transferCrystals.CrystalsTransferTransaction
import com.talvevan.fazonplus.utils.ViewUtils
import com.talvevan.fazonplus.utils.copyTextToClipboard
import com.talvevan.fazonplus.utils.getClipboardManager

import unnamed.BundleAdviceAdapter
import unnamed.ColorUtil
import unnamed.DrawableCache
import unnamed.FaveBundleSectionAdapter
import unnamed.InflatedViewAdapter
import unnamed.ResourceUtils
import unnamed.SnackbarRequest
import unnamed.TransferAdapter
import unnamed.TransferFormSection
import unnamed.TypefaceHelper
import unnamed.inflate2

class TransferCrystalsFragment : UserMvpBaseFragment(), MvpTransferCrystalsView {
    /**
     * Filled in by Moxy using the instance returned by createPresenter.
     */
    @InjectPresenter
    lateinit var presenter: MvpTransferCrystalsPresenter

    @ProvidePresenter
    fun createPresenter(): MvpTransferCrystalsPresenter {
        // The presenter gets the target short link from the fragment arguments, or null when the
        // arguments are missing or lack the key (see getShortLink).
        return accountComponent.transferCrystalsPresenterFactory().create(getShortLink(arguments))
    }

    private lateinit var transferSectionAdapter: TransferFormSection
    private lateinit var accountsDividerSection: InflatedViewAdapter
    private lateinit var accountsSectionSection: FaveBundleSectionAdapter
    private lateinit var transfersDividerSection: InflatedViewAdapter
    private lateinit var crystalsTransfersSectionAdapter: TransferAdapter
    private lateinit var emptyTransfersSection: InflatedViewAdapter
    private lateinit var bundleAdviceSection: BundleAdviceAdapter

    private lateinit var adapter: RecyclerView.Adapter<*>
    private lateinit var layoutManager: LinearLayoutManager

    fun inflateLayout() = inflate2(R.layout.frag_transfer)

    override fun createContentView(): View = inflateLayout()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes; the section adapters are
        // still rebuilt each time the view is created.
        retainInstance = true
    }

    @SuppressLint("RtlHardcoded")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(ViewIds.id.toolbar_view).setTitle(R.string.frg_transfer_toolbar_title)
        requireView().findViewById<Toolbar>(ViewIds.id.toolbar_view).navigationIcon = DrawableCache.getDrawable(R.drawable.ic_arrow_back_white_24dp)
        requireView().findViewById<Toolbar>(ViewIds.id.toolbar_view).setNavigationOnClickListener {
            router.exit()
        }
        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", requireView().findViewById<Toolbar>(ViewIds.id.toolbar_view))

        requireView().findViewById<RecyclerView>(ViewIds.id.recyclerView).apply {
            // A grid with a span count of 1 lays items out as a single column; it is also stored
            // in the fragment field, because inside apply the name layoutManager means the
            // RecyclerView's property.
            layoutManager = GridLayoutManager(activity, 1).also {
                this@TransferCrystalsFragment.layoutManager = it
            }
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Offsets depend on the item's position in the combined adapter, not on its
                    // section, so the fixed positions below must follow the section order given to
                    // SectionAdapter.create.
                    val position = parent.getChildAdapterPosition(view)
                    val bottomFormSectionsMaxPosition = transferSectionAdapter.getItemCount()
                    accountsDividerSection.getItemCount()
                    accountsSectionSection.getItemCount()
                    transfersDividerSection.getItemCount()
                    bundleAdviceSection.getItemCount()
                    if (position - bottomFormSectionsMaxPosition >= 4) {
                        outRect.bottom = ScreenDimens.listItemSpacing()
                    }
                    when {
                        // With no advice items, positions 0 to 2 get no offset, position 3 gets
                        // section spacing below it, and every later item gets side margins and
                        // item spacing; for example, position 5 gets sideMargin on the left and
                        // right and itemSpacing at the bottom.
                        bundleAdviceSection.getItemCount() == 0 -> when (position) {
                            0, 1, 2 -> {
                                // nothing
                            }
                            3 -> {
                                outRect.bottom = ScreenDimens.sectionSpacing()
                            }
                            else -> {
                                outRect.left = ScreenDimens.sideMargin()
                                outRect.right = ScreenDimens.sideMargin()
                                outRect.bottom = ScreenDimens.itemSpacing()
                            }
                        }
                        else -> {
                            // When the advice section has items, the head of the list is one item
                            // longer, so the section gap moves from position 3 to position 4.
                            when (position) {
                                0, 2, 3 -> {
                                    // nothing
                                }
                                4 -> {
                                    outRect.bottom = ScreenDimens.sectionSpacing()
                                }
                                1 -> {

                                }
                                else -> {
                                    outRect.left = ScreenDimens.sideMargin()
                                    outRect.right = ScreenDimens.sideMargin()
                                    outRect.bottom = ScreenDimens.itemSpacing()
                                }
                            }
                        }
                    }
                }
            })
        }

        val selectedUserId = accountComponent.user().serverId
        // The current user's server id is passed twice: once as serverId, which tells outgoing
        // from incoming transfers, and once as the TransferAdapter id.
        crystalsTransfersSectionAdapter = CrystalsTransfersSection(this, selectedUserId, viewContext, selectedUserId)
        // Form events go straight to the presenter; onReceiverClick ignores the short link it
        // receives and opens the presenter's user dialog.
        transferSectionAdapter = object : TransferFormSection(viewContext) {
            override fun onReceiverClick(shortLink: String) {
                presenter.showSelectedUserDialog()
            }

            override fun onLinkChanged(link: String) {
                presenter.onReceiverLinkChanged(link)
            }

            override fun onAmountChanged(amount: Int) {
                presenter.onAmountChanged(amount)
            }

            override fun onSend(shortLink: String, amount: Int) {
                presenter.transferCrystals(shortLink, amount)
            }
        }
        accountsSectionSection = object : FaveBundleSectionAdapter(viewContext) {
            override fun onBundleAccountSelected(account: BundleAccount) {
                presenter.selectBundleAccount(account)
            }

            override fun onFaveUserSelected(user: FaveUserEntity) {
                // Shows a one-item menu: index 0 removes the fave user, and any other index
                // throws.
                val dialog = AlertDialog.Builder(activity!!)
                        .setItems(arrayOf<CharSequence>(getString(R.string.frg_transfer_fave_dlg_item_remove))) { _, which ->
                            when (which) {
                                0 -> presenter.removeFaveUser(user)
                                else -> throw RuntimeException()
                            }
                        }
                        .show()
                styleDialog(dialog)
            }

            override fun onBundleAccountDeleted(account: BundleAccount) {
            }

            override fun onAddClick() {
                presenter.addReceiverToFaveUsers()
            }

            override fun onFaveUserDeleted(user: FaveUserEntity) {
                presenter.selectFaveUser(user)
            }
        }
        // Both section headers inflate the same header layout and differ only in the title string.
        accountsDividerSection = InflatedViewAdapter {
            inflate2(R.layout.view_item_section_header_0).apply {
                ViewUtils.findView<TextView>(this, R.id.title_text_view).setText(R.string.frg_transfer_items_header_send_to)
            }
        }
        transfersDividerSection = InflatedViewAdapter {
            inflate2(R.layout.view_item_section_header_0).apply {
                ViewUtils.findView<TextView>(this, R.id.title_text_view).setText(R.string.frg_transfer_items_header_transaction_history_l)
            }
        }
        // The empty-history placeholder is built in code: a full-width, wrap-height vertical
        // layout holding one centred title.
        emptyTransfersSection = InflatedViewAdapter {
            val emptyTransfersView: LinearLayout = LinearLayout(activity).apply {
                id = R.id.section_divider_layout_transactions_empty
                gravity = Gravity.CENTER
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(-1, -2)
                setPadding(ScreenDimens.horizontalPadding(), ScreenDimens.verticalPadding(), ScreenDimens.horizontalPadding(), ScreenDimens.verticalPadding())
                val titleTextView: TextView = TextView(activity).apply {
                    id = R.id.section_divider_layout_transactions_empty_title
                    this.typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
                    textSize = 14f
                    gravity = Gravity.CENTER
                    val displayMetrics = context().resources.displayMetrics
                    // Converts 300 dp to pixels; at a density of 2.0 the title is 600 px wide.
                    val width = (300 * displayMetrics.density).toInt()
                    layoutParams = LinearLayout.LayoutParams(width, -2)
                    setText(R.string.frg_transfer_transactions_empty)
                    // Uses the primary_dark colour at 20% alpha.
                    setTextColor(ColorUtil.withAlpha(ResourceUtils.getColor(R.color.primary_dark), .2f))
                    isAllCaps = false
                }
                addView(titleTextView)
            }
            emptyTransfersView
        }
        // Stays hidden until setTransactions receives an empty list.
        emptyTransfersSection.setVisible(false)
        bundleAdviceSection = BundleAdviceAdapter()
        // Stays hidden until the presenter calls setBundleAdviceVisible(true).
        bundleAdviceSection.setVisible(false)

        // This order sets the global positions that the item decoration above relies on.
        adapter = SectionAdapter.create(
                transferSectionAdapter,
                bundleAdviceSection,
                accountsDividerSection,
                accountsSectionSection,
                transfersDividerSection,
                crystalsTransfersSectionAdapter,
                emptyTransfersSection
        )
        requireView().findViewById<RecyclerView>(ViewIds.id.recyclerView).adapter = adapter
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.id.swipeRefreshLayout).setColorSchemeColors(ThemeRegistry.instance().getColorScheme().primaryColor())
        // The presenter drives the spinner through showUpdatingTransactionsStatus and
        // hideUpdatingTransactionsStatus.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.id.swipeRefreshLayout).setOnRefreshListener {
            presenter.refresh()
        }
    }

    /**
     * Resolved from appComponent on each access rather than cached.
     */
    private val prefsManager: Preferences
        get() = appComponent.preferences()

    override fun onResume() {
        super.onResume()
        showTutorialIfNeeded()
    }

    private fun showTutorialIfNeeded() {
        // The key works as a one-time flag: it is written before onTutorialShown runs, so later
        // resumes skip the call while the key stays stored.
        if (!prefsManager.contains("transfers_screen_tutorial")) {
            prefsManager.putBoolean("transfers_screen_tutorial", true)
            onTutorialShown()
        }
    }

    private fun onTutorialShown() {
    }

    override fun showTransferCrystalsStatus() {
        // Paired with hideTransferCrystalsStatus, which closes the dialog through
        // hideCommonProgress.
        baseActivity.showBlockingDialog(R.string.please_wait)
    }

    override fun hideTransferCrystalsStatus() {
        baseActivity.hideCommonProgress()
    }

    override fun setFaveUsers(users: List<FaveUserEntity>) {
        accountsSectionSection.setFaveUsers(users)
    }

    override fun setBundleAccounts(accounts: List<BundleAccount>) {
        accountsSectionSection.setBundleUsers(accounts)
    }

    override fun setReceiverAvatarURL(avatarUlr: String?) {
        transferSectionAdapter.setAvatarUrl(avatarUlr)
    }

    override fun setFee(fee: String) {
        transferSectionAdapter.setFee(fee)
    }

    override fun onReceiverShortLinkFieldEmpty() {
        // Called when the receiver field is empty; opens the add-fave-user screen instead of
        // sending.
        activity!!.startActivity(Intent(activity!!, AddFaveUserActivity::class.java))
    }

    override fun setMaxAmountCrystals(value: Int) {
        // The maximum amount is handed to the form as its pending value.
        transferSectionAdapter.setPendingValue(value)
    }

    @SuppressLint("SetTextI18n")
    override fun setUserCrystals(value: Int) {
        // The balance is shown as the plain integer with no formatting.
        requireView().findViewById<DortezaTextView>(ViewIds.id.pointsTextView).setText("$value")
    }

    override fun setMinAmountCrystals(value: Int) {
        transferSectionAdapter.setMinAmount(value)
    }

    override fun setAmountCrystals(value: Int) {
        transferSectionAdapter.setAmount(value)
    }

    override fun setSendButtonEnabled(enabled: Boolean) {
        transferSectionAdapter.setSendEnabled(enabled)
    }

    override fun setReceiverShortLink(link: String) {
        transferSectionAdapter.setLink(link)
    }

    override fun showUpdatingTransactionsStatus() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.id.swipeRefreshLayout).run { isRefreshing = true }
    }

    override fun hideUpdatingTransactionsStatus() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.id.swipeRefreshLayout).run { isRefreshing = false }
    }

    override fun setTransactions(transactions: List<CrystalsTransferTransaction>) {
        crystalsTransfersSectionAdapter.setItems(transactions)
        // The placeholder is shown exactly when the history adapter reports zero items after the
        // new list is set.
        if (crystalsTransfersSectionAdapter.getItemCount() == 0) {
            emptyTransfersSection.setVisible(true)
        } else {
            emptyTransfersSection.setVisible(false)
        }
    }

    override fun showCreateFaveState() {
        // The same tag must be passed to hideProgress in hideCreateFaveState to close this
        // progress.
        baseActivity.showProgress("create_fave_status")
    }

    override fun hideCreateFaveState() {
        baseActivity.hideProgress("create_fave_status")
    }

    override fun setCommissionInBundle(value: Int) {
        // The commission value is used directly as the selected position in the advice section.
        bundleAdviceSection.setSelectedPosition(value)
    }

    override fun setBundleAdviceVisible(visible: Boolean) {
        bundleAdviceSection.setVisible(visible)
    }

    override fun onCrystalsSend() {
        // Confirms the transfer with a snackbar message.
        dispatchRequest(prepareRequest(SnackbarRequest.Builder().setMessageRes(R.string.frg_transfer_msg_send)).build())
    }

    companion object {
        private const val TARGET_SHORT_LINK_KEY: String = "target_short_link"

        /**
         * Writes into the given bundle and returns that same bundle, so the call can be chained
         * when building fragment arguments.
         */
        fun putShortLink(bundle: Bundle, targetShortLink: String) = bundle.apply {
            putString(TARGET_SHORT_LINK_KEY, targetShortLink)
        }

        /**
         * Returns null for a null bundle or a bundle without the key; otherwise it returns the
         * stored string.
         */
        fun getShortLink(bundle: Bundle?) = if (bundle != null && bundle.containsKey(TARGET_SHORT_LINK_KEY)) {
            bundle.getString(TARGET_SHORT_LINK_KEY)
        } else {
            null
        }
    }

    /**
     * A history section that keeps the fragment reference so that taps on a transfer can open
     * dialogs and reach the presenter.
     */
    class CrystalsTransfersSection(
            private val fragment: TransferCrystalsFragment,
            private val serverId: Long,
            viewContext: ViewContext,
            id: Long
    ) : TransferAdapter(viewContext, id) {
        override fun onAvatarClick(transfer: CrystalsTransferTransaction) {
            val dialog = AlertDialog.Builder(fragment.activity!!).apply {
                fun copy(label: String, text: String) {
                    // The confirmation snackbar appears only when copyTextToClipboard returns
                    // true.
                    if (copyTextToClipboard(getClipboardManager(fragment.activity!!), label, text)) {
                        fragment.dispatchRequest(fragment.prepareRequest(SnackbarRequest.Builder().setMessageRes(R.string.msg_copied)).build())
                    }
                }
                // outgoing transfers act on the receiver, incoming ones on the sender
                val out = transfer.sender.id == serverId
                // The partner's short link is chosen at click time from the transfer's direction.
                // Indexes 0 to 3 select the partner, copy a profile URL built from the short link,
                // copy the bare short link, or add the partner to faves; any other index throws.
                val dataSetter: (dialog: DialogInterface?, which: Int) -> Unit = { _, which ->
                    val lnk = if (out) {
                        transfer.receiver.shortLink
                    } else {
                        transfer.sender.shortLink
                    }
                    when (which) {
                        0 -> fragment.presenter.selectTransactionPartner(transfer)
                        1 -> copy("instagram_link", "https://instagram.com/${lnk}")
                        2 -> copy("instagram_nick", lnk)
                        3 -> fragment.presenter.addTransferPartnerToFaves(transfer)
                        else -> throw RuntimeException()
                    }
                }
                // Outgoing and incoming transfers use different item arrays, and both must list
                // their items in the index order handled by dataSetter.
                if (out) {
                    setItems(R.array.frg_transfer_item_additional_preferences_out, dataSetter)
                } else {
                    setItems(R.array.frg_transfer_item_additional_preferences_in, dataSetter)
                }
            }.show()
            // The dialog is styled after show() has returned it.
            fragment.styleDialog(dialog)
        }

        override fun onItemLongClick(transfer: CrystalsTransferTransaction) {
            // A long press skips the dialog and passes the transfer straight to the presenter.
            fragment.presenter.onTransactionPartnerClick(transfer)
        }
    }
}
