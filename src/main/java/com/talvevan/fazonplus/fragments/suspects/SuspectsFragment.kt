/*
 * Builds the suspects screen as one grid RecyclerView made of stacked sections: search card,
 * counters, deceivers header, empty-list stub, the paged deceivers list and a bottom spacer. Two
 * MVP presenters feed it through the view callbacks (setDeceivers, setDeceiversCount,
 * configureRequest and the others). Every section is a lateinit field assigned in onViewCreated,
 * so a callback that arrives before then throws. The span lookup and the item-offset decoration
 * both assume the first three sections take positions 0 to 2 and the stub takes position 3. A
 * scroll listener slides the karma panel, and a one-time tutorial is launched with a delay and
 * cancelled in onPause.
 */
package com.talvevan.fazonplus.fragments.suspects

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.AppContext.getContext as context
import com.torbelia.sectionadapter.AdapterWrapper
import com.torbelia.sectionadapter.SectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.ThemeProvider
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.base.UserMvpBaseFragment
import com.talvevan.fazonplus.model.suspects.SuspectEntity
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.utils.ViewUtils
import kotlinx.android.synthetic.main.frag_check_followers.*
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import unnamed.DrawableCache
import unnamed.inflate
import unnamed.InflatedViewAdapter
import android.arch.paging.PagedList
import unnamed.SnackbarRequest
import unnamed.TapTargetView
import unnamed.TutorialTarget
import unnamed.TypefaceHelper
import unnamed.ResourceUtils

class SuspectsFragment : UserMvpBaseFragment(), MvpCheckSuspectsView, MvpDeceiversView {

    @InjectPresenter
    lateinit var suspectsPresenter: MvpSuspectsPresenter

    @InjectPresenter
    lateinit var deceiversPresenter: MvpDeceiversPresenter

    /**
     * LOCAL presenters belong to this fragment instance rather than being shared. Each instance
     * comes from accountComponent.
     */
    @ProvidePresenter(type = PresenterType.LOCAL)
    fun provideSuspectsPresenter(): MvpSuspectsPresenter =
            accountComponent.provideSuspectsPresenter()

    @ProvidePresenter(type = PresenterType.LOCAL)
    fun provideDeceiversPresenter(): MvpDeceiversPresenter =
            accountComponent.provideDeceiversPresenter()

    /**
     * The order of these sections matches the order passed to SectionAdapter.create, and that
     * order fixes the adapter positions used by the span lookup and the offsets.
     */
    private lateinit var findDeceiversSection: SuspectAdapter
    private lateinit var countersSection: CountersSection
    private lateinit var deceiversHeaderSection: DeceiversHeaderAdapter
    private lateinit var deceiversStubSection: InflatedViewAdapter
    private lateinit var deceiversAdapter: DeceiversAdapter
    private lateinit var bottomSpaceSection: InflatedViewAdapter

    /**
     * This job holds the delayed tutorial launch, so onPause can cancel it.
     */
    private var subscription: Job? = null

    override fun onInflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected below would never be
        // invoked for this fragment.
        setHasOptionsMenu(true)

        super.onInflateContent(inflater, group, bundle)
    }

    override fun createContentView(): View =
            inflate(R.layout.frag_check_followers)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        baseActivity.setSupportActionBar(toolbar)
        baseActivity.setTitle(R.string.frg_suspects_toolbar_title)
        baseActivity.invalidateOptionsMenu()

        toolbar.navigationIcon = DrawableCache.getDrawable(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener {
            baseActivity.onBackPressed()
        }

        // The spread operator passes the theme's accent color array as the varargs of the refresh
        // spinner colors.
        with(swipe_refresh_layout) {
            setColorSchemeColors(*ThemeRegistry.instance().getColorScheme().getAccentColors())
        }


        // Pull-to-refresh goes to deceiversPresenter. In this class the spinner is switched only
        // by cleanupFirst and cleanupSecond.
        swipe_refresh_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                deceiversPresenter.lazyRegistry
            }
        })

        findDeceiversSection = object : SuspectAdapter() {
            override fun onActionClick() {
                suspectsPresenter.lazyRegistry
            }

            override fun onViewAttachedToWindow(holder: SuspectAdapter.SuspectViewHolder) {
                super.onViewAttachedToWindow(holder)
                holder.itemView
            }

        }

        countersSection = CountersSection()

        deceiversHeaderSection = DeceiversHeaderAdapter()
        // The header and stub start visible. setDeceivers later hides the stub once a non-empty or
        // null list arrives.
        deceiversHeaderSection.setVisible(true)

        deceiversStubSection = createDeceiversStubSection()
        deceiversStubSection.setVisible(true)

        deceiversAdapter = object : DeceiversAdapter() {
            override fun openProfile(suspect: SuspectEntity) {
                deceiversPresenter.openInstagramProfile(suspect)
            }

            override fun reportDeceiver(suspect: SuspectEntity) {
                deceiversPresenter.reportDeceiver(suspect)
            }

        }

        // The 42dp spacer is shown and hidden together with the karma panel in setDeceivers.
        bottomSpaceSection = createBottomSpaceSection(42)

        val displayMetrics = context().resources.displayMetrics
        // Converts the screen width to dp, for example 1080px at density 3 gives 360dp and 3
        // columns, while 400dp gives ceil(3.33) = 4 columns.
        val widthDp = displayMetrics.widthPixels / displayMetrics.density
        // one column per 120dp of screen width, at least one
        val colum = Math.ceil((widthDp / 120f).toDouble()).toInt().coerceAtLeast(1)

        val gridLayoutManager = GridLayoutManager(activity, colum)
        // Full-row items span every column: positions 0 to 2, the stub at position 3 while it is
        // visible, and the last item while the spacer is visible. Each deceiver takes one cell, so
        // with 3 columns the deceivers fill rows of three.
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (deceiversStubSection.isVisible && position == 3)
                    return colum

                if (bottomSpaceSection.isVisible &&
                        position == recycler_view.adapter!!.itemCount - 1)
                    return colum

                return if (position == 0) colum else if (position == 1) colum else if (position == 2) colum else 1
            }
        })

        with(recycler_view) {
            itemAnimator = null
            layoutAnimation = null
            layoutManager = gridLayoutManager
            adapter = SectionAdapter.create(findDeceiversSection,
                    countersSection, deceiversHeaderSection,
                    deceiversStubSection, AdapterWrapper(deceiversAdapter),
                    bottomSpaceSection)

            // Item gaps: none under position 0 and 24dp under positions 1 and 2. For later
            // positions, righ = pos - 3 is treated as an index into the deceivers adapter, and
            // only items within that adapter's count get a 16dp gap below them. With 5 deceivers,
            // positions 3 to 7 get 16dp and position 8 (the spacer) gets none.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val pos = parent.getChildAdapterPosition(view)
                    val righ = pos - 3
                    when (pos) {
                        0 -> {
                        }
                        1 -> outRect.bottom = ScreenDimens.get24dp()
                        2 -> outRect.bottom = ScreenDimens.get24dp()
                        else -> {
                            if (deceiversAdapter.itemCount == 0)
                                return
                            if (righ >= deceiversAdapter.itemCount)
                                return

                            outRect.bottom = ScreenDimens.get16dp()
                        }
                    }
                }
            })

            // Added after the offsets decoration. Its onDraw paints beneath the item views.
            addItemDecoration(GradientDecoration())
        }

        karma_reword_panel_layout.setBackgroundColor(ResourceUtils.getColor(R.color.karma_transactions_chart_color_0_0))
        karma_title_text_view.setText(R.string.frg_suspects_panel_title)
        // This placeholder is replaced once setKarmaRewardSum reports a sum.
        karma_reward_text_view.text = "0"


        // Slides the karma panel down and up with the scroll. translationY 0 shows the panel
        // fully, and its height or more pushes it out of view.
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var currentTranslation = 0f
            private var lastTranslation = 0f

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val verticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                val verticalScrollExtent = recyclerView.computeVerticalScrollExtent()

                val verticalScrollRange = recyclerView.computeVerticalScrollRange()
                // i is the scroll distance left before the end of the list. With range 2000,
                // extent 800 and offset 1150, i is 50.
                val i = verticalScrollRange - (verticalScrollExtent + verticalScrollOffset)
                // Near the end, translation equals the remaining distance. With a 100px panel and
                // i = 50 the panel is half hidden, and at i = 0 it is fully shown. lastTranslation
                // is synced so the branch below continues from this value.
                if (i <= karma_reword_panel_layout.height) {
                    currentTranslation = i.toFloat()
                    lastTranslation = currentTranslation
                    karma_reword_panel_layout.translationY = currentTranslation
                } else {
                    // Elsewhere the panel moves half as fast as the content: scrolling down by
                    // 40px pushes it 20px further out. It is clamped between 0 and height + 1.
                    currentTranslation += dy / 2f
                    if (currentTranslation < 0) {
                        currentTranslation = 0f
                    } else if (currentTranslation > karma_reword_panel_layout.height) {
                        currentTranslation = (karma_reword_panel_layout.height + 1).toFloat()
                    }

                    // Skips setting translationY when the clamped value has not changed.
                    if (lastTranslation != currentTranslation) {
                        lastTranslation = currentTranslation
                        karma_reword_panel_layout.translationY = currentTranslation
                    }
                }
            }
        })

        // Launched only until the tutorial flag is stored. The 400ms delay gives item 0 time to be
        // laid out, because showTutorial does nothing when it cannot find that item.
        if (!appComponent.sessionManager.isTutorialShown("suspects_search_tutorial"))
            subscription = launch(UI) {
                delay(400)
                showTutorial()
            }
    }

    private fun showTutorial() {
        if (recycler_view.childCount > 0) {
            // This returns null when item 0 is not attached. In that case no tooltip is shown and
            // the flag stays unset, so the tutorial is tried again the next time the view is
            // created.
            val viewHolder = recycler_view.findViewHolderForAdapterPosition(0)
            viewHolder?.let {
                val tooltip = TutorialTarget.of(
                        it.itemView.findViewById<View>(R.id.action_image_view),
                        getString(R.string.frg_suspects_tutorial_0_title),
                        getString(R.string.frg_suspects_tutorial_0_description))
                        .outerCircleColor(R.color.primary_dark)
                        .targetCircleColor(R.color.blue_400)
                        .titleTextSize(24)
                        .descriptionTextSize(14)
                        .descriptionTextColor(ScreenDimens.white75)
                        .titleTextColor(R.color.white)
                        .typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))
                        .cancelable(true)
                        .transparentTarget(false)
                        .drawShadow(false)
                        .dimBackground(true)
                // The shown flag is stored only when the target itself is tapped. Dismissing the
                // tooltip any other way leaves the flag unset.
                TapTargetView.showFor(activity, tooltip, object : TapTargetView.Listener() {
                    override fun onTargetClick(view: TapTargetView) {
                        super.onTargetClick(view)
                        suspectsPresenter.lazyRegistry
                        appComponent.sessionManager.setTutorialShown("suspects_search_tutorial", true)
                    }
                })

            }
        }

    }

    @SuppressLint("MissingSuperCall")
    override fun onPause() {
        super.onPause()

        subscription?.cancel()
        subscription = null
    }

    /**
     * Converts the dp height to pixels and truncates the result. For example, 42dp at density
     * 2.625 gives 110.25, stored as 110.
     */
    private fun createBottomSpaceSection(heightDp: Int): InflatedViewAdapter {
        return InflatedViewAdapter {
            val v = FrameLayout(context!!)
            v.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    (heightDp * context().resources.displayMetrics.density).toInt())
            v
        }
    }

    /**
     * Builds a 300dp-wide centered text that is shown in place of the deceivers list while that
     * list is empty.
     */
    private fun createDeceiversStubSection(): InflatedViewAdapter {
        return InflatedViewAdapter {
            val layout = RelativeLayout(activity!!)

            val title = AppCompatTextView(activity!!).apply {
                layoutParams = RelativeLayout.LayoutParams((300 * context().resources.displayMetrics.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT).also {
                    it.addRule(RelativeLayout.CENTER_VERTICAL)
                    it.addRule(RelativeLayout.CENTER_HORIZONTAL)
                }
                gravity = Gravity.CENTER
                textSize = 14f
                typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
                ViewUtils.setTextSpannable(this@apply, this@SuspectsFragment.string(R.string.frg_suspects_deceivers_stub_title))
                setTextColor(ScreenDimens.white50)
                setPadding(ScreenDimens.get16dp(), 0, ScreenDimens.get16dp(), ScreenDimens.get16dp())
            }

            layout.addView(title)
            layout
        }
    }

    /**
     * Only a non-null empty list shows the stub and hides the spacer and karma panel. A null list
     * takes the other branch, the same as a list with items.
     */
    override fun setDeceivers(deceivers: PagedList<SuspectEntity>?) {
        if (deceivers != null && deceivers.isEmpty()) {
            deceiversStubSection.setVisible(true)
            bottomSpaceSection.setVisible(false)
            karma_reword_panel_layout.visibility = View.GONE
        } else {
            deceiversStubSection.setVisible(false)
            bottomSpaceSection.setVisible(true)
            karma_reword_panel_layout.visibility = View.VISIBLE
        }

        deceiversAdapter.setDeceivers(deceivers)
        // The span lookup's answers depend on the visibility flags just changed, so the layout is
        // requested again. Because this runs later, when the fragment's view may be gone,
        // recycler_view is checked for null first.
        recycler_view.post {
            if (recycler_view != null) {
                recycler_view.requestLayout()
            }
        }
    }

    override fun setDeceiversCount(count: Int) {
        deceiversHeaderSection.setDeceiversCount(count)
    }

    /**
     * The search card and the counters both observe the same checking state object.
     */
    override fun configureRequest(suspectsState: CheckingSuspectsState) {
        findDeceiversSection.registerObserver(suspectsState)
        countersSection.registerObserver(suspectsState)
    }

    override fun setSuspectsCount(count: Int) {
        countersSection.setTotal(count)
    }

    override fun onNoSuspectsToCheck() {
        dispatchRequest(SnackbarRequest.Builder()
                .setTextColor(Color.WHITE)
                .setMessageRes(R.string.frg_suspects_snackbar_msg_no_suspects_to_check)
                .setTextSize(14)
                .setTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))
                .setBackgroundColorRes(R.color.accent)
                .build())
    }

    @SuppressLint("SetTextI18n")
    override fun setUserPoints(points: UserPoints) {
        points_text_view.text = "${points.crystals}"
    }

    /**
     * The provider maps a Long key to a SuspectCheckResult. The adapter uses it to look up each
     * deceiver's check state.
     */
    override fun setDeceiversStateProvider(deceiversStateProvider: (Long) -> SuspectCheckResult) {
        deceiversAdapter.setDeceiversStateProvider(deceiversStateProvider)
    }

    @SuppressLint("SetTextI18n")
    override fun setKarmaRewardSum(sum: Int) {
        karma_reward_text_view.text = "+$sum"
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.frg_suspects, menu)
    }

    /**
     * Turns the refresh spinner on. cleanupSecond turns it back off.
     */
    override fun cleanupFirst() {
        swipe_refresh_layout.isRefreshing = true
    }

    override fun cleanupSecond() {
        swipe_refresh_layout.isRefreshing = false
    }

    override fun onNotFoundDeceivers() {
        dispatchRequest(SnackbarRequest.Builder()
                .setTextColor(Color.WHITE)
                .setMessageRes(R.string.frg_suspects_snackbar_msg_not_found_deceivers)
                .setTextSize(14)
                .setTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))
                .setBackgroundColorRes(R.color.snackbar_bg_blue)
                .build())
    }

    /**
     * reset_cache asks suspectsPresenter to remove everything. Other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.reset_cache -> {
                suspectsPresenter.removeAll()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object

}
