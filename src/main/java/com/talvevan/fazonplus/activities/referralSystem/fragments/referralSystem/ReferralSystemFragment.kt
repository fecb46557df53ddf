/*
 * Shows the referral system screen as one RecyclerView built from a chain of sections: the
 * referral code with copy and share actions, a chart, a reward block, common and daily statistics
 * with their headers, and a bottom tip. onCreate takes the component from the hosting activity. If
 * there is none, it finishes the activity and every later lifecycle step returns early.
 * onViewCreated builds the sections and their SectionAdapter. onStart subscribes to the view
 * model's inviterStats and meta streams and disposes both at ON_STOP. Each step relies on fields
 * set by the one before it.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem

import android.animation.Animator
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torbelia.sectionadapter.SectionAdapter
import com.talvevan.fazonplus.activities.main.fragments.tabs.FragmentAnimations
import com.talvevan.fazonplus.activities.referralSystem.ReferralSystemComponentHolder
import com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem.sections.CommonStatisticsSection
import com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem.sections.DailyStatisticsSection
import com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem.sections.ReferralChartSection
import com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem.sections.ReferralCodeSection
import com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem.sections.RewardSection
import com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem.sections.TipSection
import com.talvevan.fazonplus.activities.referralSystem.mvvm.ReferralSystemViewModel
import com.talvevan.fazonplus.base.UserFragmentsActivity
import com.talvevan.fazonplus.fragments.referrals.AvailableReferralsFragment
import com.talvevan.fazonplus.model.InviterStats
import com.talvevan.fazonplus.utils.disposeOnLifecycle
import com.talvevan.ui.createCoordinatorLayout

import unnamed.InflatedViewAdapter
import unnamed.ReferralSystemComponent
import unnamed.SavedStateViewModelFactory

internal class ReferralSystemFragment : Fragment() {

    /**
     * Internal so ReferralCodePluginFactory and ReferralCodePlugin can reach the settings and
     * message bus. It is set only when the holder provides a component, and reading it otherwise
     * throws.
     */
    internal lateinit var component: ReferralSystemComponent
    /**
     * Guards every callback after onCreate, because component and model stay uninitialized when
     * the holder returns null.
     */
    private var hasComponent: Boolean = false

    /**
     * Lazy because activity is null until the fragment attaches; the cast throws if the host
     * activity is not a ReferralSystemComponentHolder.
     */
    private val componentHolder: ReferralSystemComponentHolder by lazy {
        activity as ReferralSystemComponentHolder
    }

    /**
     * Created on first use in onViewCreated and shared by the copy and share actions, so both
     * report through the same plugin.
     */
    private val referralCodePlugin: ReferralCodePlugin by lazy {
        ReferralCodePluginFactory(this).createReferralCodePlugin()
    }

    private lateinit var model: ReferralSystemViewModel

    /**
     * No line in this class assigns it, yet onViewCreated reads it to install the adapter, so it
     * must already hold the layout's RecyclerView by then.
     */
    internal lateinit var recyclerView: RecyclerView

    private lateinit var inviteSection: ReferralCodeSection
    private lateinit var chartSection: ReferralChartSection

    /**
     * Each header section wraps a factory whose invoke returns the styled title view.
     */
    private lateinit var rewardHeaderSection: InflatedViewAdapter
    private lateinit var rewardSection: RewardSection

    private lateinit var commonStatisticsHeaderSection: InflatedViewAdapter
    private lateinit var commonStatisticsSection: CommonStatisticsSection
    private lateinit var dailyStatisticsHeaderSection: InflatedViewAdapter
    private lateinit var dailyStatisticsSection: DailyStatisticsSection

    private lateinit var bottomHintSection: TipSection

    /**
     * Every transition uses the same fade, whatever transit and nextAnim are.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? =
        FragmentAnimations.createFadeAnimator(this, enter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // provideComponent may return null, in which case the screen is closed instead of shown.
        val component = componentHolder.provideComponent()

        if (component != null) {
            this.component = component
            hasComponent = true

            val viewModelFactory = SavedStateViewModelFactory(
                null,
                ReferralSystemViewModelFactory(component)
            )
            // Scoping the model to the activity keeps it alive across recreations of this fragment
            // within that activity. ReferralSystemViewModelFactory returns the component's
            // existing instance.
            model = ViewModelProviders.of(activity!!, viewModelFactory)
                .get(ReferralSystemViewModel::class.java)
        } else {
            hasComponent = false
            // The safe call skips finish when the fragment is already detached.
            activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        when (hasComponent) {
            // The RecyclerView in this layout is configured by RecyclerViewConfigurer. Without a
            // component, the default Fragment implementation is used, which returns no view.
            true ->
                activity!!.createCoordinatorLayout(layout = ReferralSystemLayout(this), recyclerViewConfigurer = RecyclerViewConfigurer)
            false -> super.onCreateView(inflater, container, savedInstanceState)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a component no sections are built, which is why onStart must also return early.
        if (!hasComponent) return

        val headerViewFactory = HeaderViewFactory(this)
        val referralCode = component.settingsRepository.referralCode
        val shareAction = ShareAction(referralCodePlugin)
        val copyAction = CopyAction(referralCodePlugin)
        inviteSection =
                ReferralCodeSection(referralCode, copyAction, shareAction)
        chartSection = ReferralChartSection()
        rewardHeaderSection = InflatedViewAdapter(RewardHeaderFactory(headerViewFactory))
        rewardSection = RewardSection(ConsumeRewardAction(model))
        // Launches UserFragmentsActivity hosting AvailableReferralsFragment and forwards this
        // fragment's arguments to it.
        commonStatisticsSection = CommonStatisticsSection(
            openAvailableReferrals = {
                val intent =
                    UserFragmentsActivity.createIntent(Intent(activity, UserFragmentsActivity::class.java), AvailableReferralsFragment::class.java, arguments)
                startActivity(intent)
            }
        )
        commonStatisticsHeaderSection = InflatedViewAdapter(CommonStatisticsHeaderFactory(headerViewFactory))
        dailyStatisticsSection = DailyStatisticsSection()
        dailyStatisticsHeaderSection = InflatedViewAdapter(DailyStatisticsHeaderFactory(headerViewFactory))
        bottomHintSection = TipSection()
        // Sections are handed to SectionAdapter in this order, with the referral code first and
        // the tip last.
        recyclerView.adapter =
                SectionAdapter.create(
                    inviteSection,
                    chartSection,
                    rewardHeaderSection,
                    rewardSection,
                    commonStatisticsHeaderSection,
                    commonStatisticsSection,
                    dailyStatisticsHeaderSection,
                    dailyStatisticsSection,
                    bottomHintSection
                )
    }

    override fun onStart() {
        super.onStart()

        if (!hasComponent) return

        // Both subscriptions are created on each start and disposed at ON_STOP, so updates arrive
        // only while the fragment is started and repeated stop and start cycles do not stack
        // subscribers.
        model.inviterStats
            .subscribe(this::setStats)
            .disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)

        // A new binder is created on each start and only forwards meta to the tip section.
        model.meta
            .subscribe(BottomHintMetaBinder(bottomHintSection)::invoke)
            .disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)
    }

    /**
     * dailyReports feeds both the chart and the daily list, aggregation and meta go to the common
     * statistics, and reward goes to the reward section.
     */
    private fun setStats(stats: InviterStats) {
        commonStatisticsSection.setDailyReports(stats.aggregation)
        commonStatisticsSection.setStatsMeta(stats.meta)
        chartSection.updateReports(stats.dailyReports)
        dailyStatisticsSection.setDailyReports(stats.dailyReports)
        rewardSection.setReward(stats.reward)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
