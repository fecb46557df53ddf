/*
 * Shows the karma screen: a toolbar, a pull-to-refresh list made of eight section adapters inside
 * one RecyclerView, and a crystals label. onAttach gets the feature view model first, and
 * onCreate, onCreateView and onStart all check its isAvailable before touching the screen's
 * KarmaViewModel. onCreate builds that view model only when the feature is available, and finishes
 * the activity otherwise. onViewCreated creates the sections and an item decoration that works out
 * spacing by walking the section sizes. onStart subscribes to the view model's binder streams and
 * pushes their values into the sections until ON_STOP, while restore-way and action taps flow back
 * through viewModel::handle.
 */
package com.talvevan.fazonplus.fragments.karma

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.dorteza.android.views.DortezaTextView
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.fragments.karma.mvvm.KarmaFeatureViewModel
import com.talvevan.fazonplus.fragments.karma.mvvm.KarmaViewModel
import com.talvevan.fazonplus.fragments.karma.sections.ActionAdapter
import com.talvevan.fazonplus.fragments.karma.sections.EnergyChartAdapter
import com.talvevan.fazonplus.fragments.karma.sections.RestoreWayAdapter
import com.talvevan.fazonplus.fragments.karma.sections.StatsAdapter
import com.talvevan.fazonplus.fragments.karma.sections.TransactionAdapter
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.managers.RichTextFormatter
import com.talvevan.fazonplus.model.KarmaState
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.model.user.energy.KarmaStatistics
import com.talvevan.fazonplus.navigateToAccount
import com.talvevan.fazonplus.utils.ViewUtils
import com.talvevan.fazonplus.utils.disposeOnLifecycle
import com.talvevan.fazonplus.utils.rx.emptyConsumer
import utils.KOptional
import utils.orNull
import com.talvevan.fazonplus.managers.format

import unnamed.DrawableCache
import unnamed.InflatedViewAdapter
import unnamed.KarmaComponentApi
import unnamed.NoKarmaTransactionsView
import unnamed.SavedStateViewModelFactory
import unnamed.getActivityLayoutInflater
import unnamed.inflate
import unnamed.obtainViewModel

class KarmaFragment : Fragment() {

    companion object

    private lateinit var featureViewModel: KarmaFeatureViewModel
    private lateinit var viewModel: KarmaViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set here, before onCreate, onCreateView and onStart, because each of them reads it to
        // decide whether the screen can run.
        featureViewModel = activity!!.obtainViewModel(null).get(KarmaFeatureViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity: AppCompatActivity = this.activity as AppCompatActivity
        // When the feature is unavailable, viewModel stays uninitialized and the activity is
        // finished; onCreateView then returns null and onStart skips its subscriptions, so nothing
        // reads the lateinit field.
        if (featureViewModel.isAvailable()) {
            val component: KarmaComponentApi = featureViewModel.component

            // Scoped to the activity, so later fragment instances in the same activity get the
            // existing KarmaViewModel; the factory chain is consulted only when no instance exists
            // yet.
            viewModel = ViewModelProviders
                .of(activity, SavedStateViewModelFactory(null, KarmaViewModelFactory(component)))
                .get(KarmaViewModel::class.java)

        } else {
            activity.finish()
        }
    }

    /**
     * Returning null leaves the fragment without a view, so the framework does not call
     * onViewCreated, which uses viewModel without checking availability itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = if (featureViewModel.isAvailable()) {
        inflate(R.layout.frag_karma)
    } else {
        null
    }

    /**
     * The annotation silences lint's ResourceType check, which the literal view ids assigned to
     * the header labels below would otherwise trip.
     */
    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().let { v ->
            v.findViewById<Toolbar>(ViewIds.toolbar).apply {
                setTitle(R.string.frg_karma_toolbar_title)
                navigationIcon = DrawableCache.getDrawable(R.drawable.ic_arrow_back_white_24dp)
                // The back arrow behaves like the system back button.
                setNavigationOnClickListener {
                    activity!!.onBackPressed()
                }
            }

            (v.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)).apply {
                setColorSchemeColors(ThemeRegistry.getThemeSource().colorPalette().accent())
                // A pull only asks the view model to reload; the spinner is turned off by the
                // refreshing() stream subscribed in onStart, not here.
                setOnRefreshListener {
                    viewModel.refresh()
                }
            }


            // The fragment is attached while its view is being set up, so the context is present
            // at this point.
            val context = this.context!!
            val inflater1 = getActivityLayoutInflater()

            chartSection = EnergyChartAdapter(context, inflater1)

            // Header above the stats row: a 36dp strip with one bold 12sp label, pinned to the
            // left and centered vertically.
            karmaStateHeaderSection = InflatedViewAdapter {
                RelativeLayout(activity!!).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenDimens.get36dp()
                    )
                    setBackgroundColor(ScreenDimens.black10)

                    addView(AppCompatTextView(activity!!).apply {
                        // Nothing in this file looks these ids up.
                        id = 1
                        setText(R.string.frg_karma_days_header_control)
                        setTextColor(ScreenDimens.white30)
                        setPadding(
                            ScreenDimens.get16dp(),
                            0,
                            ScreenDimens.get16dp(),
                            0
                        )
                        textSize = 12F
                        ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Bold.ttf")
                    }.apply {
                        layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                    })
                }
            }

            // Header above the transaction rows: the same strip as the stats header, plus a second
            // label pinned to the right edge.
            transactionsHeaderSection = InflatedViewAdapter {
                RelativeLayout(activity!!).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenDimens.get36dp()
                    )
                    setBackgroundColor(ScreenDimens.black10)

                    addView(AppCompatTextView(activity!!).apply {
                        id = 1
                        setText(R.string.frg_karma_days_header_type)
                        setTextColor(ScreenDimens.white30)
                        setPadding(
                            ScreenDimens.get16dp(),
                            0,
                            ScreenDimens.get16dp(),
                            0
                        )
                        textSize = 12F
                        ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Bold.ttf")
                    }.apply {
                        layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                    })

                    addView(AppCompatTextView(activity!!).apply {
                        id = 2
                        setText(R.string.frg_karma_days_header_growth)
                        setTextColor(ScreenDimens.white30)
                        setPadding(
                            ScreenDimens.get16dp(),
                            0,
                            ScreenDimens.get16dp(),
                            0
                        )
                        textSize = 12F
                        ViewUtils.setFontByName(this, "RobotoTTF/Roboto-Bold.ttf")
                    }.apply {
                        layoutParams =
                            RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                                addRule(RelativeLayout.CENTER_VERTICAL)
                            }
                    })
                }
            }

            // Shown only while the statistics stream has no value (see the karmaStatistics
            // subscriber in onStart). Its action passes the component's activity router to
            // navigateToAccount.
            transactionsStubSection = InflatedViewAdapter {
               NoKarmaTransactionsView(activity!!).apply {
                   setAction {
                       val activityRouter = featureViewModel.component.activityRouter()
                       navigateToAccount(activityRouter)
                   }
               }
            }

            transactionsSection = TransactionAdapter()

            karmaStateSection = StatsAdapter()

            // Restore-way and action taps go to viewModel.handle, and their in-progress state
            // comes back through setProgress, which is subscribed in onStart.
            restoreWaysSection = RestoreWayAdapter(viewModel::handle)

            karmaActionsSection = ActionAdapter(viewModel::handle)

            // Turning off change animations lets in-place updates, such as progress flags, redraw
            // without the cross-fade.
            requireView().findViewById<RecyclerView>(ViewIds.recycler_view).apply {
                (itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
            }.let { recyclerView ->
                recyclerView.layoutManager = GridLayoutManager(context, 1)
                // This order fixes the adapter positions. The item decoration below decodes
                // positions assuming exactly this order, and a single-span GridLayoutManager lays
                // the sections out as one column.
                recyclerView.adapter = com.torbelia.sectionadapter.SectionAdapter.create(
                    chartSection,
                    karmaStateHeaderSection,
                    karmaStateSection,
                    restoreWaysSection,
                    karmaActionsSection,
                    transactionsHeaderSection, transactionsSection, transactionsStubSection)
                recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Positions 0 to 2 are treated as single rows: the chart and the stats
                        // header get no offset, and the stats row gets 16dp on top and sides.
                        val position = parent.getChildAdapterPosition(view)
                        if (position == 0) {
                            // chart
                            return
                        }
                        if (position == 1) {
                            // karma state header
                            return
                        }
                        if (position == 2) {
                            // karma state
                            outRect.apply {
                                top = ScreenDimens.get16dp()
                                left = ScreenDimens.get16dp()
                                right = ScreenDimens.get16dp()
                            }
                            return
                        }

                        // Subtracting the three fixed rows gives an index into the restore ways.
                        // For example, with 2 restore ways and 3 actions, position 5 gives pos 2,
                        // which is not below 2, so it falls through to actions as pos1 0.
                        val pos = position - 3

                        if (pos < restoreWaysSection.getItemCount()) {
                            // restore ways
                            outRect.apply {
                                top = ScreenDimens.get8dp()
                                left = ScreenDimens.get16dp()
                                right = ScreenDimens.get16dp()
                            }
                            return
                        }

                        // Counts are read on every call, so offsets follow the latest setItems on
                        // these sections.
                        val pos1 = pos - restoreWaysSection.getItemCount();

                        if (pos1 < karmaActionsSection.getItemCount()) {
                            // actions
                            outRect.apply {
                                top = ScreenDimens.get8dp()
                                left = ScreenDimens.get16dp()
                                right = ScreenDimens.get16dp()
                            }
                            return
                        }

                        // Continuing the example, position 8 gives pos2 0, which is the
                        // transactions header, and position 9 gives pos2 1.
                        val pos2 = pos1 - karmaActionsSection.getItemCount()

                        if (pos2 == 0) {
                            // transactions header
                            outRect.apply {
                                top = ScreenDimens.get24dp()
                            }
                            return
                        }

                        // While the stub has items, every row after the header gets the stub's
                        // 16dp padding on all sides; otherwise each transaction row gets a 4dp
                        // bottom gap. setVisible in onStart decides which case applies.
                        if (transactionsStubSection.getItemCount() == 0) {
                            // transactions
                            outRect.apply {
                                bottom = ScreenDimens.get4dp()
                            }
                        } else {
                            // transactions stub
                            outRect.apply {
                                top = ScreenDimens.get16dp()
                                left = ScreenDimens.get16dp()
                                right = ScreenDimens.get16dp()
                                bottom = ScreenDimens.get16dp()
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * These sections are created in onViewCreated and must exist before onStart subscribes to the
     * binder and feeds them.
     */
    private lateinit var chartSection: EnergyChartAdapter

    private lateinit var karmaStateHeaderSection: InflatedViewAdapter

    private lateinit var karmaStateSection: StatsAdapter

    private lateinit var restoreWaysSection: RestoreWayAdapter

    private lateinit var karmaActionsSection: ActionAdapter

    private lateinit var transactionsHeaderSection: InflatedViewAdapter

    private lateinit var transactionsSection: TransactionAdapter

    private lateinit var transactionsStubSection: InflatedViewAdapter

    /**
     * The annotation covers the crystals label, which is set from a concatenated number rather
     * than a string resource.
     */
    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()

        if (featureViewModel.isAvailable()) {
            // let returns the Disposable from subscribe, so that disposable is the one handed to
            // disposeOnLifecycle. Each subscription here is paired with ON_STOP, so every onStart
            // subscribes afresh.
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).let { sl ->
                viewModel.binder.refreshing()
                    .subscribe(sl::setRefreshing)
            }.disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)

            // The progress flags let the restore-way and action rows reflect work started through
            // viewModel.handle.
            viewModel.binder.restoreWaysInProgress()
                .subscribe(restoreWaysSection::setProgress)
                .disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)

            viewModel.binder.actionsInProgress()
                .subscribe(karmaActionsSection::setProgress)
                .disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)

            // With no statistics, the chart and list are emptied and the stub is shown. Otherwise
            // the same aggregatedTransactions feed both the chart and the transaction list, and
            // the stub is hidden.
            viewModel.binder.karmaStatistics()
                .subscribe { state: KOptional<KarmaStatistics> ->
                    val statistics = state.orNull()
                    if (statistics == null) {
                        chartSection.setTransactions(listOf())
                        transactionsStubSection.setVisible(true)
                        transactionsSection.setItems(listOf())
                    } else {
                        chartSection.setTransactions(statistics.aggregatedTransactions)
                        transactionsStubSection.setVisible(false)
                        transactionsSection.setItems(statistics.aggregatedTransactions)
                    }
                }.disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)

            // Each emission pairs the user's points with an optional karma state. points.karma
            // selects the chart index and is also shown in the stats row, and emptyConsumer is
            // passed as the error handler.
            viewModel.binder.karmaStateWithPoints()
                .subscribe({ (points, state1): Pair<UserPoints, KOptional<KarmaState>> ->
                    chartSection.setSelectedIndex(points.karma)

                    // The label is looked up on every emission rather than cached, and shows the
                    // crystals count as plain text.
                    requireView().findViewById<DortezaTextView>(ViewIds.points_text_view).let { pointsTextView ->
                        pointsTextView.setText("" + points.crystals)
                    }

                    val state = state1.orNull()
                    // With no karma state, the stats row shows the "none" summary string, and both
                    // the actions and the restore ways are cleared.
                    if (state == null) {
                        karmaStateSection.setData(StatsAdapter.StatsData(points.karma, getString(R.string.frg_karma_summary_none)))

                        karmaActionsSection.setItems(listOf())

                        restoreWaysSection.setItems(listOf())
                    } else {
                        // Each section is updated in its own try block, so a failure while
                        // formatting the description or setting one list still lets the other
                        // sections update.
                        try {
                            karmaStateSection.setData(StatsAdapter.StatsData(
                                points.karma,
                                RichTextFormatter.format(state.view.description)
                            ))
                        } catch (e: Throwable) {
                            // A failure is passed to the app component's logException and also
                            // written to Scout under the "KarmaFragment" tag.
                            ComponentsManagerImpl.getAppComponent().checkAuthorization().logException(e)

                            com.torbelia.scout.Scout.error("KarmaFragment", "", e)
                        }

                        try {
                            karmaActionsSection.setItems(state.view.actions)
                        } catch (e: Throwable) {
                            ComponentsManagerImpl.getAppComponent().checkAuthorization().logException(e)

                            com.torbelia.scout.Scout.error("KarmaFragment", "", e)
                        }

                        try {
                            restoreWaysSection.setItems(state.view.restoreWays)
                        } catch (e: Throwable) {
                            ComponentsManagerImpl.getAppComponent().checkAuthorization().logException(e)

                            com.torbelia.scout.Scout.error("KarmaFragment", "", e)
                        }

                    }
                }, emptyConsumer)
                .disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
