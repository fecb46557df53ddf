/*
 * Shows the account's follow, likes and views orders in one grid. Incomplete orders sit in small
 * cells and complete orders in larger ones, each block under a header row. onViewReady builds ten
 * section adapters, chains them in a fixed order into one SectionAdapter, and gives the grid a
 * span lookup that walks that same order to size each position. The presenter fills the lists
 * through setOrders and reports single rollbacks or deletions, while swipe-to-refresh and per-item
 * delete clicks go back to the presenter. After each change a header shows only while its lists
 * hold items, and the empty-state stub appears only when all six order lists are empty.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.orders

import android.animation.Animator
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.AppContext.getContext as context
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.SectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.activities.main.fragments.tabs.FragmentAnimations
import com.talvevan.fazonplus.activities.main.fragments.tabs.posts.PostsFragment
import com.talvevan.fazonplus.base.UserMvpBaseFragment
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.di.appComponent
import com.talvevan.fazonplus.model.orders.FollowOrder
import com.talvevan.fazonplus.model.orders.LikesOrder
import com.talvevan.fazonplus.model.orders.OrdersPack
import com.talvevan.fazonplus.model.orders.ViewsOrder
import com.talvevan.fazonplus.utils.ViewUtils
import kotlinx.android.synthetic.main.frag_orders.*
import kotlin.math.ceil
import unnamed.DrawableCache
import android.support.v4.graphics.drawable.DrawableCompat
import unnamed.InflatedViewAdapter
import unnamed.TopTabEvent
import unnamed.inflateLayout as inflate

class OrdersFragment : UserMvpBaseFragment(), MvpOrdersView {

    companion object

    @InjectPresenter
    lateinit var presenter: MvpOrdersPresenter

    /**
     * Moxy calls this when it needs the presenter instance, which is taken from accountComponent
     * rather than built here.
     */
    @ProvidePresenter
    fun providePresenter(): MvpOrdersPresenter {
        return accountComponent.ordersPresenter()
    }

    /**
     * Header rows: one per incomplete order type and one shared by all complete orders. Each wraps
     * a view made on demand by the given inflate function and is shown or hidden by the
     * update*Header methods.
     */
    private lateinit var incompleteFollowOrdersHeaderSection: InflatedViewAdapter
    private lateinit var incompleteLikesOrdersHeaderSection: InflatedViewAdapter
    private lateinit var incompleteViewOrdersHeaderSection: InflatedViewAdapter
    private lateinit var completeOrdersHeaderSection: InflatedViewAdapter
    /**
     * Order lists, one per type and state; their item counts drive header visibility, the stub and
     * the grid span lookup.
     */
    private lateinit var incompleteFollowOrdersSection: IncompleteFollowOrdersAdapter
    private lateinit var incompleteLikesOrdersSection: LikesOrderAdapter
    private lateinit var incompleteViewOrdersSection: IncompleteLikesAdapter
    private lateinit var completeFollowOrdersSection: CompleteFollowOrdersAdapter
    private lateinit var completeLikesOrdersSection: CompleteLikesOrdersAdapter
    private lateinit var completeViewOrdersSection: ViewsOrdersAdapter

    /**
     * Concatenation of all sections in the order passed to SectionAdapter.create; grid positions
     * index into this order.
     */
    private lateinit var aggregatedAdapter: RecyclerView.Adapter<*>

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator {
        return FragmentAnimations.createFadeAnimator(this, enter)
    }

    override fun createContentView(): View {
        return inflate(R.layout.frag_orders)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)

        baseActivity.setTitle(R.string.frg_orders_title)

        // A pull asks the presenter to reload; the spinner is then switched by updateOrdersStatus
        // and updateOrdersStatusDone.
        swipe_refresh_layout.setOnRefreshListener(presenter::update)

        swipe_refresh_layout.setColorSchemeColors(*ThemeRegistry.themeSource.currentTheme().progressColors())

        ViewUtils.setTextSpannable(stub_text_view, getText(R.string.frg_orders_stub_title))

        // Starts hidden; updateStubVisibility at the end of setup decides from the list counts.
        stub_linear_layout.visibility = View.GONE

        ViewCompat.setBackground(open_posts_button, RippleDrawables.colorRoundedRipple(ScreenDimens.white50, ScreenDimens.get36dpf()))

        open_posts_button.setOnClickListener {
            router.navigateTo(PostsFragment::class.java.name)
        }

        // Every header starts hidden so an empty section shows no title until setOrders or a later
        // change reveals it.
        incompleteFollowOrdersHeaderSection = InflatedViewAdapter {
            inflateIncompleteFollowOrdersHeader()
        }
        incompleteFollowOrdersHeaderSection.setVisible(false, true)

        incompleteLikesOrdersHeaderSection = InflatedViewAdapter {
            inflateIncompleteLikesOrdersHeader()
        }
        incompleteLikesOrdersHeaderSection.setVisible(false, true)

        incompleteViewOrdersHeaderSection = InflatedViewAdapter {
            inflateIncompleteViewOrdersHeader()
        }
        incompleteViewOrdersHeaderSection.setVisible(false, true)

        completeOrdersHeaderSection = InflatedViewAdapter(this::inflateCompleteLikesOrdersHeader)
        completeOrdersHeaderSection.setVisible(false, true)

        // Each item callback first asks the presenter to delete or cancel the order, then removes
        // it from the list at once and recomputes the header. A section emptied by the click
        // therefore hides its header without waiting for a reload. The second callback ignores its
        // argument and posts a TopTabEvent on the app-wide event bus.
        incompleteFollowOrdersSection = IncompleteFollowOrdersAdapter(
                {
                    presenter.deleteOrCancelFollowOrder(it)
                    incompleteFollowOrdersSection.removeOrder(it)
                    updateIncompleteFollowOrdersHeader()
                },
                { _ ->
                    ComponentsManagerImpl.instance.appComponent.eventBus().post(TopTabEvent())
                })

        incompleteLikesOrdersSection = LikesOrderAdapter(
                {
                    presenter.deleteOrCancelLikesOrder(it)
                    incompleteLikesOrdersSection.removeOrder(it)
                    updateIncompleteLikesOrdersHeader()
                },
                accountComponent.accountInfo())

        incompleteViewOrdersSection = IncompleteLikesAdapter(
                {
                    presenter.deleteOrCancelViewsOrder(it)
                    incompleteViewOrdersSection.removeOrder(it)
                    updateIncompleteViewOrdersHeader()
                },
                accountComponent.accountInfo())

        // All complete sections share one header, so removing from any of them recomputes it from
        // the sum of all three counts.
        completeFollowOrdersSection = CompleteFollowOrdersAdapter(
                {
                    presenter.deleteOrCancelFollowOrder(it)
                    completeFollowOrdersSection.removeOrder(it)
                    updateCompleteOrdersHeader()
                },
                { _ ->
                    ComponentsManagerImpl.instance.appComponent.eventBus().post(TopTabEvent())
                })

        completeLikesOrdersSection = CompleteLikesOrdersAdapter(
                {
                    presenter.deleteOrCancelLikesOrder(it)
                    completeLikesOrdersSection.removeOrder(it)
                    updateCompleteOrdersHeader()
                },
                accountComponent.accountInfo())

        completeViewOrdersSection = ViewsOrdersAdapter(
                {
                    presenter.deleteOrCancelViewsOrder(it)
                    completeViewOrdersSection.removeOrder(it)
                    updateCompleteOrdersHeader()
                },
                accountComponent.accountInfo())

        // This order sets the grid positions. The span lookup below assumes the incomplete follow,
        // likes and views blocks come first, each after its header, and treats everything past
        // them as complete orders. Here complete likes come before complete follow.
        aggregatedAdapter = SectionAdapter.create(
                incompleteFollowOrdersHeaderSection,
                incompleteFollowOrdersSection,
                incompleteLikesOrdersHeaderSection,
                incompleteLikesOrdersSection,
                incompleteViewOrdersHeaderSection,
                incompleteViewOrdersSection,
                completeOrdersHeaderSection,
                completeLikesOrdersSection,
                completeFollowOrdersSection,
                completeViewOrdersSection)

        // Screen width in dp: for example, 1080 px at density 3 gives 360 dp.
        val displayMetrics = context().resources.displayMetrics
        val dpWidth = displayMetrics.widthPixels / displayMetrics.density

        // Both column counts round up and are kept at least 1. At 360 dp, small = ceil(2.57) = 3
        // and large = ceil(1.64) = 2.
        var smallColumns = ceil(dpWidth / 140).toInt()
        if (smallColumns < 1) {
            smallColumns = 1
        }

        var largeColumns = ceil(dpWidth / 220).toInt()
        if (largeColumns < 1) {
            largeColumns = 1
        }

        // The grid has small × large spans, so both cell sizes divide it evenly. At 360 dp that
        // gives 6 spans: incomplete orders take 3 (two per row), complete orders take 2 (three per
        // row) and headers take all 6.
        var fullColumns = largeColumns * smallColumns
        if (fullColumns < 1) {
            fullColumns = 1
        }

        val gridLayoutManager = GridLayoutManager(activity, fullColumns)
        // Headers take the whole row; incomplete and complete orders use different cell widths
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // Maps a position to a span by walking the sections in adapter order. Position 0 is
            // taken as the first header, and each incomplete block's items get the small span.
            // When a block is non-empty, the next position is treated as the following header and
            // skipped. For example, with 2 follow orders and 1 likes order, positions 1, 2 and 4
            // get 3 spans, 3 and 5 get the full 6, and position 6 onward gets the large span.
            override fun getSpanSize(i: Int): Int {
                if (i == 0) {
                    return fullColumns
                }
                var requested = i - 1
                val postOrdersCount = incompleteFollowOrdersSection.getItemCount()
                if (requested < postOrdersCount) {
                    return smallColumns
                }
                requested -= postOrdersCount
                if (postOrdersCount != 0) {
                    if (requested == 0) {
                        return fullColumns
                    }
                    requested -= 1
                }
                val likeOrdersCount = incompleteLikesOrdersSection.getItemCount()
                if (requested < likeOrdersCount) {
                    return smallColumns
                }
                requested -= likeOrdersCount
                if (likeOrdersCount != 0) {
                    if (requested == 0) {
                        return fullColumns
                    }
                    requested -= 1
                }
                val accountsOrdersCount = incompleteViewOrdersSection.getItemCount()
                if (requested < accountsOrdersCount) {
                    return smallColumns
                }
                requested -= accountsOrdersCount
                // Only a non-empty views block is followed by a header slot here; that slot is the
                // complete-orders header.
                if (accountsOrdersCount != 0) {
                    if (requested == 0) {
                        return fullColumns
                    }
                }
                // Any position past the incomplete blocks and their headers is a complete order
                // and gets the large span.
                return largeColumns
            }
        })

        // Negative 1dp padding pulls the content out past the edges, offsetting the 1dp that
        // SpacingDecoration adds around every item, so only inner gaps stay visible. The bottom is
        // pulled by 1.5dp, truncated to whole pixels.
        recycler_view.setPadding(
                -ScreenDimens.get1dp(),
                -ScreenDimens.get1dp(),
                -ScreenDimens.get1dp(),
                -(ScreenDimens.get1dp() + (ScreenDimens.get1dp() * 0.5).toInt()))
        recycler_view.addItemDecoration(SpacingDecoration())
        recycler_view.setLayoutManager(gridLayoutManager)
        recycler_view.adapter = aggregatedAdapter

        // Sets the stub from the current list counts now that all six sections exist.
        updateStubVisibility()
    }

    /**
     * The three incomplete headers share one layout and background color and differ only in title
     * text.
     */
    private fun inflateIncompleteViewOrdersHeader(): View {
        val header = inflate(R.layout.view_item_section_header_0_dark)
        (ViewUtils.findView(header, R.id.title_text_view) as TextView).setText(R.string.frg_orders_section_header_incomplete_orders_views)
        header.setBackgroundColor(ScreenDimens.black10)
        return header
    }

    private fun inflateIncompleteFollowOrdersHeader(): View {
        val header = inflate(R.layout.view_item_section_header_0_dark)
        (ViewUtils.findView(header, R.id.title_text_view) as TextView).setText(R.string.frg_orders_section_header_incomplete_orders_followers)
        header.setBackgroundColor(ScreenDimens.black10)
        return header
    }

    private fun inflateIncompleteLikesOrdersHeader(): View {
        val header = inflate(R.layout.view_item_section_header_0_dark)
        (ViewUtils.findView(header, R.id.title_text_view) as TextView).setText(R.string.frg_orders_section_header_incomplete_orders_likes)
        header.setBackgroundColor(ScreenDimens.black10)
        return header
    }

    /**
     * Builds the one header above all complete sections, which carries a clear-all action. Its
     * icon is wrapped so DrawableCompat can tint it to the action's text color. A click passes the
     * complete likes and follow counts to the presenter's deleteAllCompleteOrders.
     */
    private fun inflateCompleteLikesOrdersHeader(): View {
        val header = inflate(R.layout.view_item_section_header_1_dark)
        (ViewUtils.findView(header, R.id.title_text_view) as TextView).setText(R.string.frg_orders_section_header_complete_orders)
        header.setBackgroundColor(ScreenDimens.black10)
        val actionView = (ViewUtils.findView(header, R.id.action_text_view) as TextView)
        actionView.setText(R.string.frg_orders_section_header_complete_orders_action)
        val drawable = DrawableCompat.wrap(DrawableCache.getDrawable(R.drawable.ic_clear_all_white_24dp))
        DrawableCompat.setTint(drawable, actionView.currentTextColor)
        actionView.setBackgroundDrawable(RippleDrawables.defaultCircleRipple())
        actionView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        actionView.setOnClickListener {
            presenter.deleteAllCompleteOrders(
                    completeLikesOrdersSection.getItemCount(),
                    completeFollowOrdersSection.getItemCount())
        }
        return header
    }

    /**
     * Replaces every list from the pack, then recomputes all four headers and the stub. The header
     * updates must follow the list updates because they read the new counts.
     */
    override fun setOrders(ordersPack: OrdersPack) {
        incompleteLikesOrdersSection.setItems(ordersPack.incompleteLikesOrders)
        incompleteFollowOrdersSection.setItems(ordersPack.incompleteFollowOrders)
        incompleteViewOrdersSection.replaceItems(ordersPack.incompleteViewsOrders)

        completeLikesOrdersSection.replaceItems(ordersPack.completeLikesOrders)
        completeFollowOrdersSection.replaceItems(ordersPack.completeFollowOrders)
        completeViewOrdersSection.setItems(ordersPack.completeViewsOrders)

        updateCompleteOrdersHeader()
        updateIncompleteLikesOrdersHeader()
        updateIncompleteFollowOrdersHeader()
        updateIncompleteViewOrdersHeader()

        updateStubVisibility()
    }

    /**
     * Called by the presenter around a reload; this pair only toggles the refresh spinner.
     */
    override fun updateOrdersStatus() {
        swipe_refresh_layout.isRefreshing = true
    }

    override fun updateOrdersStatusDone() {
        swipe_refresh_layout.isRefreshing = false
    }

    /**
     * Both calls pass the same name expression, so the hide in deleteAllCompleteOrdersDone pairs
     * with this show.
     */
    override fun deleteAllCompleteOrders() {
        baseActivity.showLoading(this::javaClass.name)
    }

    override fun deleteAllCompleteOrdersDone() {
        baseActivity.hideLoading(this::javaClass.name)
    }

    /**
     * After a bulk delete, the complete header is hidden directly and all three complete lists are
     * emptied; incomplete lists stay as they are.
     */
    override fun onDeletedAllCompleteOrders() {
        completeOrdersHeaderSection.setVisible(false)
        completeLikesOrdersSection.replaceItems(listOf())
        completeFollowOrdersSection.replaceItems(listOf())
        completeViewOrdersSection.setItems(listOf())
        updateStubVisibility()
    }

    /**
     * Each rollback and delete overload routes by order.completed to the complete or incomplete
     * list of its type. It updates or removes the order there, then refreshes that list's header
     * and finally the stub. Rollback writes the given order state back into its list through
     * updateOrder.
     */
    override fun rollbackOrder(order: LikesOrder) {
        if (order.completed) {
            completeLikesOrdersSection.updateOrder(order)
            updateCompleteOrdersHeader()
        } else {
            incompleteLikesOrdersSection.updateOrder(order)
            updateIncompleteLikesOrdersHeader()
        }
        updateStubVisibility()
    }

    override fun delete(order: LikesOrder) {
        if (order.completed) {
            completeLikesOrdersSection.removeOrder(order)
            updateCompleteOrdersHeader()
        } else {
            incompleteLikesOrdersSection.removeOrder(order)
            updateIncompleteLikesOrdersHeader()
        }
        updateStubVisibility()
    }

    override fun rollbackOrder(order: FollowOrder) {
        if (order.completed) {
            completeFollowOrdersSection.updateOrder(order)
            updateCompleteOrdersHeader()
        } else {
            incompleteFollowOrdersSection.updateOrder(order)
            updateIncompleteFollowOrdersHeader()
        }
        updateStubVisibility()
    }

    override fun delete(order: FollowOrder) {
        if (order.completed) {
            completeFollowOrdersSection.removeOrder(order)
            updateCompleteOrdersHeader()
        } else {
            incompleteFollowOrdersSection.removeOrder(order)
            updateIncompleteFollowOrdersHeader()
        }
        updateStubVisibility()
    }

    override fun rollbackOrder(order: ViewsOrder) {
        if (order.completed) {
            completeViewOrdersSection.updateOrder(order)
            updateCompleteOrdersHeader()
        } else {
            incompleteViewOrdersSection.updateOrder(order)
            updateIncompleteViewOrdersHeader()
        }
        updateStubVisibility()
    }

    override fun delete(order: ViewsOrder) {
        if (order.completed) {
            completeViewOrdersSection.removeOrder(order)
            updateCompleteOrdersHeader()
        } else {
            incompleteViewOrdersSection.removeOrder(order)
            updateIncompleteViewOrdersHeader()
        }
        updateStubVisibility()
    }

    /**
     * The single complete header covers three lists, so it shows while their summed count is above
     * zero.
     */
    private fun updateCompleteOrdersHeader() {
        val itemCount = completeLikesOrdersSection.getItemCount() + completeFollowOrdersSection.getItemCount() + completeViewOrdersSection.getItemCount()
        completeOrdersHeaderSection.setVisible(itemCount > 0)
    }

    /**
     * Each incomplete header mirrors only its own list and is visible while that list has at least
     * one item.
     */
    private fun updateIncompleteViewOrdersHeader() {
        incompleteViewOrdersHeaderSection.setVisible(incompleteViewOrdersSection.getItemCount() > 0)
    }

    private fun updateIncompleteLikesOrdersHeader() {
        incompleteLikesOrdersHeaderSection.setVisible(incompleteLikesOrdersSection.getItemCount() > 0)
    }

    private fun updateIncompleteFollowOrdersHeader() {
        incompleteFollowOrdersHeaderSection.setVisible(incompleteFollowOrdersSection.getItemCount() > 0)
    }

    /**
     * The stub with its open-posts button shows only when all six order lists are empty; header
     * rows are not counted.
     */
    private fun updateStubVisibility() {
        val itemCount = incompleteLikesOrdersSection.getItemCount() + incompleteFollowOrdersSection.getItemCount() + incompleteViewOrdersSection.getItemCount() +
                completeLikesOrdersSection.getItemCount() + completeFollowOrdersSection.getItemCount() + completeViewOrdersSection.getItemCount()
        if (itemCount > 0) {
            stub_linear_layout.visibility = View.GONE
        } else {
            stub_linear_layout.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
