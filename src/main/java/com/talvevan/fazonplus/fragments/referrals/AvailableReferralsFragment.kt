/*
 * Shows a paged list of available referrals, grouped into sections, with pull-to-refresh, a
 * loading footer and an empty-state stub. The presenter drives the screen through the view
 * methods: it sets the items, the footer visibility, the crystal count and the refresh indicator.
 * The fragment calls presenter.reload whenever the referrals adapter's data changes or the user
 * scrolls down near the end. SectionCallback maps adapter positions to section indices. The sticky
 * header decoration and SectionDecoration share that one callback, so header boundaries, gaps and
 * dividers all agree on where sections start.
 */
package com.talvevan.fazonplus.fragments.referrals

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextPaint
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.torbelia.sectionadapter.AdapterWrapper
import com.torbelia.sectionadapter.SectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.base.UserFragmentsActivity
import com.talvevan.fazonplus.base.UserMvpBaseFragment
import com.talvevan.fazonplus.fragments.transfer.TransferCrystalsFragment
import com.talvevan.fazonplus.storages.referrals.AvailableReferralEntity
import com.talvevan.fazonplus.utils.showOnlyChild
import com.talvevan.fazonplus.views.recycler.ScrollProgressItemDecoration
import com.talvevan.fazonplus.views.recycler.StickyHeaderItemDecoration

import kotlinx.android.synthetic.main.frag_active_referrals.*

import unnamed.DrawableCache
import unnamed.LayoutAdapter
import android.arch.paging.PagedList
import unnamed.TypefaceHelper
import unnamed.getColor
import unnamed.inflate
import unnamed.AccountComponent
import com.talvevan.fazonplus.getThemeSource

class AvailableReferralsFragment : UserMvpBaseFragment(), MvpAvailableReferralsView {

    /**
     * Footer adapter appended after the referrals by SectionAdapter; setHasNext shows or hides it.
     */
    private lateinit var loadingBottom: LayoutAdapter
    private lateinit var referralsAdapter: ReferralsAdapter
    /**
     * Combined referrals-plus-footer adapter; its itemCount, footer included, is what checkForMore
     * compares against.
     */
    private lateinit var adapter: RecyclerView.Adapter<*>
    /**
     * Kept as a field so checkForMore can ask for the last visible position; it uses a single
     * span.
     */
    private lateinit var layoutManager: GridLayoutManager

    @InjectPresenter
    lateinit var presenter: MvpAvailableReferralsPresenter

    override fun createContentView(): View = inflate(R.layout.frag_active_referrals)

    /**
     * Moxy calls this to build the presenter, taking it from the account component's provider with
     * this fragment's router.
     */
    @ProvidePresenter
    fun providePresenter(): MvpAvailableReferralsPresenter = component.presenterProvider.get(router)

    override fun onAttach(context: Context) {
        // The window gets the same dark colour that drawHeader paints under each sticky header, so
        // headers blend with the background.
        super.onAttach(context)
        (context as Activity).window.setBackgroundDrawable(ColorDrawable(getColor(R.color.window_background_dark)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setTitle(R.string.frg_available_referrals_toolbar_title)
        toolbar.navigationIcon = DrawableCache.getDrawable(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener {
            activity!!.onBackPressed()
        }
        points_text_view.setPadding(0, 0, ScreenDimens.get14dp(), 0)

        // The first callback goes to presenter.openProfile; the second opens
        // TransferCrystalsFragment inside UserFragmentsActivity, passing the chosen referral's
        // profileShortLink.
        referralsAdapter = ReferralsAdapter(activity!!, presenter::openProfile) { referral ->
            startActivity(UserFragmentsActivity.createIntent(Intent(activity, UserFragmentsActivity::class.java), TransferCrystalsFragment::class.java, TransferCrystalsFragment.createArguments(Bundle(), referral.profileShortLink)))
        }
        // Every kind of data change re-runs checkForMore, so if a newly set page still leaves the
        // end of the list in view, the next reload is requested without the user scrolling. The
        // observer is on referralsAdapter, not on the combined adapter.
        referralsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                checkForMore()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                checkForMore()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                checkForMore()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                checkForMore()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                checkForMore()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                checkForMore()
            }
        })

        loadingBottom = LayoutAdapter(activity!!, R.layout.view_item_loading_footer)

        swipe_refresh_layout.setColorSchemeColors(*ThemeRegistry.getThemeSource().colorPalette.colors)
        swipe_refresh_layout.setOnRefreshListener {
            presenter.refresh()
        }
        val callback = SectionCallback()
        recycler_view.itemAnimator = null
        recycler_view.layoutAnimation = null
        recycler_view.setHasFixedSize(true)
        // Both section decorations receive the same callback; the sticky headers are 36dp tall,
        // which SectionDecoration relies on when it skips dividers near the top.
        recycler_view.addItemDecoration(StickyHeaderItemDecoration(callback, ScreenDimens.get36dp()))
        recycler_view.addItemDecoration(SectionDecoration(callback))
        recycler_view.addItemDecoration(ScrollProgressItemDecoration(ScreenDimens.white50, ScreenDimens.get36dpf(), ScreenDimens.get4dpf()))
        layoutManager = GridLayoutManager(activity, 1)
        recycler_view.layoutManager = layoutManager
        // The footer comes after all referral rows, so its positions are at or beyond
        // referralsAdapter.itemCount.
        adapter = SectionAdapter.create(AdapterWrapper(referralsAdapter), loadingBottom)
        recycler_view.adapter = adapter
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls (dy > 0) check for more; scrolling up never triggers a
                // reload.
                if (dy > 0) {
                    checkForMore()
                }
            }
        })

        title_text_view.setText(R.string.frg_referrals_system_stub_title)
        action_button.setText(R.string.frg_referrals_system_stub_action)
        // The stub's button clears the activity router's back stack.
        action_button.setOnClickListener { appComponent.activityRouter.clearBackStack() }
        ViewCompat.setBackground(action_button, RippleDrawables.colorRoundedRipple(ScreenDimens.white50, ScreenDimens.get36dpf()))
    }

    // Requests the next page once the last visible item gets close to the end of the list.
    private fun checkForMore() {
        // Example: with 30 items and the last visible at 26, 25 < 26 and reload is called; at 25
        // it is not. When nothing is visible the position is -1, so an adapter with fewer than
        // four items still triggers reload.
        if (adapter.itemCount - 5 < layoutManager.findLastVisibleItemPosition()) {
            presenter.reload()
        }
    }

    /**
     * The first state turns the swipe refresh indicator on, and the second turns it off.
     */
    override fun updateStateFirst() = showRefreshing()

    override fun updateStateSecond() = hideRefreshing()

    private val component: AccountComponent
        get() = accountComponent

    override fun showRefreshing() {
        swipe_refresh_layout.isRefreshing = true
    }

    override fun hideRefreshing() {
        swipe_refresh_layout.isRefreshing = false
    }

    /**
     * The adapter receives the list even when it is null. A null or empty list swaps the recycler
     * for the stub layout inside content_frame_layout.
     */
    override fun setItemsList(dataArray: PagedList<AvailableReferralEntity>?) {
        referralsAdapter.setItems(dataArray)
        if (dataArray == null || dataArray.isEmpty()) {
            showOnlyChild(content_frame_layout, lemur_layout)
        } else {
            showOnlyChild(content_frame_layout, recycler_view)
        }
    }

    override fun setHasNext(hasNext: Boolean) {
        loadingBottom.setVisible(hasNext)
    }

    @SuppressLint("SetTextI18n")
    override fun setUserCrystals(crystals: Int) {
        // Concatenating with an empty string turns the count into text.
        points_text_view.text = "" + crystals
    }

    /**
     * Supplies section ids and header drawing for the sticky header decoration, and section ids
     * for SectionDecoration.
     */
    inner class SectionCallback : StickyHeaderItemDecoration.Callback {
        /**
         * Reused two-slot buffer: fillSectionHeader writes the left title into slot 0 and the
         * right title into slot 1 on each draw.
         */
        private val sectionTexts = arrayOf("", "")

        private val headerPaint = TextPaint(ANTI_ALIAS_FLAG).apply {
            color = ScreenDimens.white30
            textSize = ScreenDimens.get12dpf()
            typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")
        }

        private val backgroundPaint = Paint(ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }

        override fun getHeaderId(itemPosition: Int): Int {
            // Footer positions lie beyond the referrals adapter, so they get -1 instead of being
            // passed to getSectionIndex.
            if (itemPosition >= referralsAdapter.itemCount) {
                return -1
            }
            return referralsAdapter.getSectionIndex(itemPosition)
        }

        /**
         * The three-argument measureText gets the rect's vertical centre, and its result is used
         * as each title's baseline. The rect is first filled with the opaque window colour and
         * then overlaid with translucent black10, so rows scrolling beneath stay hidden. The left
         * title sits 16dp from the left edge. The right title is right-aligned by subtracting its
         * measured width and 16dp from the rect's width.
         */
        override fun drawHeader(parent: RecyclerView, canvas: Canvas, position: Int, sectionRect: RectF) {
            referralsAdapter.fillSectionHeader(position, sectionTexts)
            val leftTitle = sectionTexts[0]
            val rightTitle = sectionTexts[1]
            val leftTextY = measureText(headerPaint, leftTitle, sectionRect.height() / 2 + sectionRect.top)
            val rightTextY = measureText(headerPaint, rightTitle, sectionRect.height() / 2 + sectionRect.top)

            backgroundPaint.color = getColor(R.color.window_background_dark)
            canvas.drawRect(sectionRect, backgroundPaint)
            backgroundPaint.color = ScreenDimens.black10
            canvas.drawRect(sectionRect, backgroundPaint)
            canvas.drawText(leftTitle, ScreenDimens.get16dpf(), leftTextY, headerPaint)
            canvas.drawText(rightTitle, sectionRect.width() - measureText(headerPaint, rightTitle) - ScreenDimens.get16dpf(), rightTextY, headerPaint)
        }
    }

    // Draws a thin divider between neighbouring items of the same section.
    class SectionDecoration(private val sectionCallback: SectionCallback) : RecyclerView.ItemDecoration() {
        /**
         * Reused across onDraw calls; only its fields are rewritten for each divider.
         */
        private val sectionRect = RectF()

        private val paint = Paint(ANTI_ALIAS_FLAG).apply {
            color = ScreenDimens.black10
            style = Paint.Style.FILL
        }

        /**
         * Runs for each attached child except adapter position 0. When a row shares its section id
         * with the previous row, a 1dp strip inset 16dp on both sides is drawn in the gap that
         * getItemOffsets reserved above it. For example, a row whose top is at 100px gets a strip
         * from 100px minus 1dp down to 100px. The strip is skipped when its top is above 36dp, the
         * sticky header's height. Any exception is logged when the log manager is started, and the
         * remaining rows are not drawn.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(c, parent, state)
            try {
                for (i in 0 until parent.childCount) {
                    val view: View = parent.getChildAt(i)
                    val position = parent.getChildAdapterPosition(view)
                    if (position == 0) {
                        continue
                    }
                    val headerId = sectionCallback.getHeaderId(position)
                    val previousHeaderId = sectionCallback.getHeaderId(position - 1)
                    if (headerId == previousHeaderId) {
                        sectionRect.left = ScreenDimens.get16dpf()
                        sectionRect.right = parent.width - ScreenDimens.get16dpf()
                        sectionRect.top = view.top - ScreenDimens.get1dpf()
                        if (sectionRect.top >= ScreenDimens.get36dpf()) {
                            sectionRect.bottom = view.top.toFloat()
                            c.drawRect(sectionRect, paint)
                        }
                    }
                }
            } catch (t: Throwable) {
                if (RMLogManager.isStarted()) FileLogger.errorWithThrowable("ViewFragment", "", t)
            }
        }

        /**
         * Adds a 1dp top gap only between neighbours of the same section; position 0 and the first
         * row of each new section get no offset. Exceptions are logged the same way as in onDraw.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            try {
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    return
                }
                val headerId = sectionCallback.getHeaderId(position)
                val previousHeaderId = sectionCallback.getHeaderId(position - 1)
                if (headerId == previousHeaderId) {
                    outRect.top = ScreenDimens.get1dp()
                }
            } catch (t: Throwable) {
                if (RMLogManager.isStarted()) FileLogger.errorWithThrowable("ViewFragment", "", t)
            }
        }
    }

}
