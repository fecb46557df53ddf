/*
 * Builds the TOP tab as an MVP view: a coordinator layout wraps a swipe-to-refresh grid whose
 * adapter chains a banner section, an entry section and a user list. The presenter pushes state in
 * through the view setters, while taps in the sections either open dialogs or call back into the
 * presenter (reload, follow, lazy registry). The grid's column count comes from screen width, and
 * the banner fills a whole row while it is visible. The views and sections are lateinit and are
 * assigned in createContentView, so the setters depend on that method having run first.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.top

import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.torbelia.sectionadapter.SectionAdapter
import com.dorteza.android.AppContext.getContext as appContext
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.dialogs.ConfirmTOPEnteranceDialog
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.dialogs.SelectTOPUserLanguageDialog
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.dialogs.TargetUserDialog
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.sections.EnterTopSectionAdapter
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.sections.SummarySection
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.sections.TopUsersAdapter
import com.talvevan.fazonplus.base.UserMvpBaseFragment
import com.talvevan.fazonplus.createMessageHandler
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.managers.RichTextFormatter
import com.talvevan.fazonplus.model.top.FakeUserBanner
import com.talvevan.fazonplus.model.top.TOPPrice
import com.talvevan.fazonplus.model.top.TOPTargetUser
import com.talvevan.fazonplus.model.top.TOPUser
import com.talvevan.fazonplus.utils.disposeOnLifecycle
import com.talvevan.fazonplus.utils.getFragmentColor
import com.talvevan.fazonplus.utils.setBackgroundDrawableCompat
import com.talvevan.ui.frameLayoutParams
import unnamed.AccountComponent

class TOPFragment : UserMvpBaseFragment(), MvpTOPView {

    @InjectPresenter
    lateinit var presenter: MvpTOPPresenter

    /**
     * The presenter instance comes from the account component.
     */
    @ProvidePresenter
    fun providePresenter(): MvpTOPPresenter = accountComponent.topPresenter()
    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView

    private lateinit var enterTopSection: EnterTopSectionAdapter
    private lateinit var bannerSection: SummarySection
    private lateinit var topUsersSection: TopUsersAdapter

    override fun createContentView(): View {
        // Throws if the fragment is not attached to an activity when the view is built.
        val context: Context = activity!!
        coordinatorLayout = CoordinatorLayout(context).apply {
            id = R.id.coordinator_layout
            layoutParams = frameLayoutParams(MATCH_PARENT, MATCH_PARENT)
        }

        val messagesBus = appComponent.userMessagesBus

        swipeRefreshLayout = SwipeRefreshLayout(context).apply {
            setBackgroundDrawableCompat(ColorDrawable(getFragmentColor(R.color.window_background_dark)))
            setColorSchemeColors(*ThemeRegistry.themeSource.colorPalette().accentColors())
            // A pull reloads through the presenter; the spinner stays until the presenter calls
            // setUpdating(false).
            setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    presenter.loadData()
                }
            })

            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }

        // Each section action opens a dialog, and the chosen price is passed into the confirmation
        // dialog's params.
        enterTopSection = EnterTopSectionAdapter(
                enterTOP = { price ->
                    ConfirmTOPEnteranceDialog.show(ConfirmTOPEnteranceDialog.Companion.Params(price))
                },
                selectLanguage = { SelectTOPUserLanguageDialog.show() },
                selectTargetUser = { TargetUserDialog.show() }
        )

        // The banner starts hidden and appears only once setBanner receives a non-null banner.
        bannerSection = SummarySection(action = {
            presenter.getLazyRegistry()
        }).apply {
            setVisible(false)
        }

        topUsersSection = TopUsersAdapter(follow = presenter::follow)

        // One column per 220dp of screen width, at least one
        val displayMetrics = appContext().resources.displayMetrics
        // Width in dp divided by 220, rounded up: 1080px at density 3 gives 360dp, then 1.64, so 2
        // columns. Rounding up means columns can be narrower than 220dp (180dp here).
        val fittingColumns = Math.ceil((displayMetrics.widthPixels / displayMetrics.density / 220).toDouble()).toInt()
        // Guards against a zero or tiny width, which would otherwise give 0 columns and an invalid
        // grid.
        val columns = (if (fittingColumns < 1) 1 else fittingColumns).coerceAtLeast(1)
        val manager = object : GridLayoutManager(context, columns) {
            override fun supportsPredictiveItemAnimations(): Boolean = false
        }.apply {
            setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                // The banner section comes first in the adapter, so position 0 is the banner only
                // while it is visible, and then it spans every column. Every other item takes one
                // span.
                override fun getSpanSize(position: Int): Int = if (position == 0 && bannerSection.isVisible()) columns else 1
            })
        }

        recyclerView = RecyclerView(context).apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = manager
            setHasFixedSize(true)
            // Section order matters: the span lookup and the item decoration both assume the
            // banner comes first.
            adapter = SectionAdapter.create(bannerSection, enterTopSection, topUsersSection)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)

                    // Both branches set a 4dp inset on every side, so neighbouring items end up
                    // 8dp apart.
                    if (parent.getChildAdapterPosition(view) == 0 && bannerSection.isVisible()) {
                        outRect.set(ScreenDimens.get4dp(), ScreenDimens.get4dp(), ScreenDimens.get4dp(), ScreenDimens.get4dp())
                    } else {
                        outRect.set(ScreenDimens.get4dp(), ScreenDimens.get4dp(), ScreenDimens.get4dp(), ScreenDimens.get4dp())
                    }
                }
            })
        }

        swipeRefreshLayout.addView(recyclerView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        coordinatorLayout.addView(swipeRefreshLayout)

        return coordinatorLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        baseActivity.setTitle(R.string.src_top_toolbar_title)
    }

    override fun onStart() {
        super.onStart()
        // Subscribes only while an account component is registered. Disposal on ON_STOP means each
        // onStart holds one live subscription to the "top" messages.
        if (ComponentsManagerImpl.hasComponent(AccountComponent::class.java)) {
            appComponent.userMessagesBus.getMessages("top")
                    .subscribe(createMessageHandler(activity as AppCompatActivity, coordinatorLayout))
                    .disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)
        }
    }

    /**
     * Drives the pull-to-refresh spinner, whether the load came from a pull or from the presenter.
     */
    override fun setUpdating(isUpdating: Boolean) {
        swipeRefreshLayout.isRefreshing = isUpdating
    }

    override fun setUsers(users: List<Pair<TOPUser, TOPUser.FollowStatus>>) = topUsersSection.setItems(users)
    override fun setTopTargetUser(user: TOPTargetUser) = enterTopSection.setTargetUser(user)
    override fun setPrices(prices: List<TOPPrice>) = enterTopSection.setPrices(prices)
    override fun setProfileStateRefreshing(isRefreshing: Boolean) = bannerSection.setRefreshing(isRefreshing)
    /**
     * Changing banner visibility also changes how position 0 is spanned and laid out. A null
     * banner hides the section and resets its data to blank text. A non-null banner's description
     * is turned into styled text before display.
     */
    override fun setBanner(banner: FakeUserBanner?) {
        if (banner == null) {
            bannerSection.setVisible(false)
            bannerSection.setData(SummarySection.SummaryData(title = "", description = ""))
        } else {
            bannerSection.setVisible(true)
            bannerSection.setData(SummarySection.SummaryData(
                    title = banner.title,
                    description = RichTextFormatter.toSpanned(banner.description)
            ))
        }
    }
}
