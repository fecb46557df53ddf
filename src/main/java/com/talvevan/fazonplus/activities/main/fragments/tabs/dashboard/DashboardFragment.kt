/*
 * Shows the account dashboard as a single RecyclerView. SectionAdapter chains the messages, daily
 * bonus, task card and news sections into one list on a two-column grid. The feed and messages
 * presenters drive the screen through the view callbacks: setFeed fills the sections, delete and
 * rollback edit the message list, and the remaining callbacks toggle the refresh spinner and the
 * bonus card. A companion flag shared by every instance means only the first content view passes
 * through the progress layout. For that view, onResume advances the ViewAnimator after a short
 * delay, and onPause cancels that pending step.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard

import android.animation.Animator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ViewAnimator

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.SectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.getThemeSource
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.base.UserMvpBaseFragment
import com.talvevan.fazonplus.model.user.feed.Feed
import com.talvevan.fazonplus.model.user.feed.Message
import com.talvevan.fazonplus.utils.setDisplayedChildView
import com.talvevan.fazonplus.utils.findViewByIdTyped
import com.talvevan.fazonplus.utils.setBackgroundDrawableCompat
import com.talvevan.fazonplus.activities.main.fragments.tabs.FragmentAnimations
import com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard.sections.DailyBonusGetSection
import com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard.sections.DailyBonusWaitSection

import unnamed.SpanBuilder.spanBuilder
import android.support.v4.graphics.drawable.DrawableCompat
import unnamed.SnackbarRequest
import unnamed.TypefaceHelper
import unnamed.DrawableCache
import unnamed.ResourceUtils
import unnamed.InflatedViewAdapter
import unnamed.inflate

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

class DashboardFragment : UserMvpBaseFragment(), MvpDashboardView, MvpMessagesView {

	@InjectPresenter(type = PresenterType.LOCAL, tag = "feedPresenter")
	lateinit var feedPresenter: MvpDashboardPresenter

	@InjectPresenter(type = PresenterType.LOCAL, tag = "messagesPresenter")
	lateinit var messagesPresenter: MvpMessagesPresenter

	private lateinit var newsSection: NewsSection
	private lateinit var newsStubSection: InflatedViewAdapter
	private lateinit var getDailyBonusSection: DailyBonusGetSection
	private lateinit var waitDailyBonusSection: DailyBonusWaitSection
	private lateinit var messagesSection: MessagesSectionAdapter
	private lateinit var viewsTasksSection: InflatedViewAdapter
	private lateinit var extraTasksSection: InflatedViewAdapter
	private lateinit var adapter: RecyclerView.Adapter<*>

	private var dialog: AlertDialog? = null
	private var job: Job? = null

	@ProvidePresenter(type = PresenterType.LOCAL, tag = "feedPresenter")
	fun provideFeedPresenter(): MvpDashboardPresenter = accountComponent.feedPresenter

	@ProvidePresenter(type = PresenterType.LOCAL, tag = "messagesPresenter")
	fun provideMessagesPresenter(): MvpMessagesPresenter = accountComponent.messagesPresenter

	/**
	 * The same fade helper is used whether the fragment is entering or leaving, with `enter`
	 * choosing the direction.
	 */
	override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? = FragmentAnimations.createFadeAnimator(this, enter)

	override fun createContentView() = inflate(R.layout.frag_feed).also {
		// firstAnimation lives in the companion, so it is shared by all instances for the life of
		// the process. Only the first view built starts on the progress layout with 400 ms fades;
		// every later view opens straight on the swipe-refresh content.
		if(firstAnimation) {
			firstAnimation = false
			val inAnimation = AlphaAnimation(0.0f, 1.0f).apply {
				duration = 400L
				fillAfter = true
			}
			val outAnimation = AlphaAnimation(1.0f, 0.0f).apply {
				duration = 400L
				fillAfter = true
			}
			it.findViewById<ViewAnimator>(ViewIds.view_animator).setInAnimation(inAnimation)
			it.findViewById<ViewAnimator>(ViewIds.view_animator).setOutAnimation(outAnimation)
			it.findViewById<ViewAnimator>(ViewIds.view_animator).setDisplayedChildView(it.findViewById(ViewIds.progress_layout))
		} else {
			it.findViewById<ViewAnimator>(ViewIds.view_animator).setDisplayedChildView(it.findViewById(ViewIds.swipe_refresh_layout))
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		activity!!.setTitle(R.string.frg_dashboard_title)

		view.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).setColorSchemeColors(ThemeRegistry.getThemeSource().colorPalette.primaryColor)

		// Pull-to-refresh asks the feed presenter to update; the spinner is cleared again through
		// updateState.
		view.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).setOnRefreshListener(feedPresenter::update)

		newsSection = NewsSection(appComponent.crashPlugin)

		newsStubSection = InflatedViewAdapter {
			FrameLayout(activity!!).apply {
				layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

				addView(AppCompatTextView(activity!!).also {
					it.layoutParams = FrameLayout.LayoutParams(ScreenDimens.get300dp(), FrameLayout.LayoutParams.WRAP_CONTENT).also {
						it.gravity = Gravity.CENTER
					}

					it.text = this@DashboardFragment.getString(R.string.frg_dashboard_news_stub_title)
					it.gravity = Gravity.CENTER
					it.textSize = 12.0f
					it.typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
					it.setTextColor(ScreenDimens.white30)
					it.setPadding(ScreenDimens.get16dp(), ScreenDimens.get16dp(), ScreenDimens.get16dp(), ScreenDimens.get16dp())
				})
			}
		}

		// The claim card starts hidden and forwards a claim to the presenter; setFeed decides
		// which of the two bonus cards is visible.
		getDailyBonusSection = object : DailyBonusGetSection() {
			override fun onClaim() {
				feedPresenter.consumeDailyBonus()
			}
		}.also {
			it.setVisible(false)
		}

		// Until the first feed arrives, the wait card shows a one-day countdown,
		// TimeUnit.DAYS.toSeconds(1) = 86400 seconds.
		waitDailyBonusSection = DefaultWaitDailyBonusSection().also {
			it.setVisible(true)
			it.setCountdown(TimeUnit.DAYS.toSeconds(1L))
		}

		// The lambda reads messagesSection inside its own initializer; this works because it only
		// runs later, after the field is assigned. A dismissed message is removed locally before
		// the presenter is told, and rollback can add it back.
		messagesSection = MessagesSectionAdapter {
			messagesSection.removeMessage(it)

			messagesPresenter.consumeMessage(it)
		}

		extraTasksSection = InflatedViewAdapter {
			// Stacks the rounded ripple over a solid rounded rectangle, so the card has a fill
			// colour and touch feedback.
			val leftRippleDrawable = arrayOf(
					GradientDrawable().apply {
						setColor(Color.parseColor("#5C6BC0"))

						cornerRadius = ScreenDimens.get4dpf()
					},
					RippleDrawables.roundedRippleDefault(ScreenDimens.get4dpf())
			).let {
				LayerDrawable(it)
			}

			val crystal = GradientDrawable().apply {
				setColor(Color.parseColor("#5C6BC0"))

				shape = GradientDrawable.OVAL
			}

			val whiteRectDrawable = GradientDrawable().apply {
				setColor(Color.parseColor("#7B88CC"))

				// The eight values are x/y radius pairs for top-left, top-right, bottom-right and
				// bottom-left, so only the two left corners are rounded.
				cornerRadii = floatArrayOf(ScreenDimens.get4dpf(), ScreenDimens.get4dpf(), 0f, 0f, 0f, 0f, ScreenDimens.get4dpf(), ScreenDimens.get4dpf())
			}

			inflate(R.layout.view_item_dashboard_manually_extra_tasks).also {
				findViewByIdTyped<View>(it, R.id.icons_linear_layout).setBackgroundDrawableCompat(whiteRectDrawable)

				// One oval drawable instance backs both icon views, so they share its drawable
				// state.
				findViewByIdTyped<View>(it, R.id.crystal_icon_image_view).setBackgroundDrawableCompat(crystal)

				findViewByIdTyped<View>(it, R.id.karma_icon_image_view).setBackgroundDrawableCompat(crystal)

				it.setBackgroundDrawableCompat(leftRippleDrawable)

				// A tap on this card calls hideProgress on the activity router.
				it.setOnClickListener {
					appComponent.activityRouter.hideProgress()
				}
			}
		}

		viewsTasksSection = InflatedViewAdapter {
			val leftRippleDrawable = arrayOf(
					GradientDrawable().apply {
						setColor(Color.parseColor("#2196F3"))

						cornerRadius = ScreenDimens.get4dpf()
					},
					RippleDrawables.roundedRippleDefault(ScreenDimens.get4dpf())
			).let {
				LayerDrawable(it)
			}

			val crystal = GradientDrawable().apply {
				setColor(Color.parseColor("#2196F3"))

				shape = GradientDrawable.OVAL
			}

			val whiteRectDrawable = GradientDrawable().apply {
				setColor(Color.parseColor("#4CAAF5"))

				cornerRadii = floatArrayOf(ScreenDimens.get4dpf(), ScreenDimens.get4dpf(), 0f, 0f, 0f, 0f, ScreenDimens.get4dpf(), ScreenDimens.get4dpf())
			}

			inflate(R.layout.view_item_dashboard_manually_views_tasks).also {
				findViewByIdTyped<View>(it, R.id.icons_linear_layout).setBackgroundDrawableCompat(whiteRectDrawable)

				findViewByIdTyped<View>(it, R.id.karma_icon_image_view).setBackgroundDrawableCompat(crystal)

				it.setBackgroundDrawableCompat(leftRippleDrawable)

				// A tap on this card calls showProgress on the activity router.
				it.setOnClickListener {
					appComponent.activityRouter.showProgress()
				}
			}
		}

		// The argument order sets the row order: messages, the two bonus cards, the two task
		// cards, then news and the news stub. getSpanSize below depends on this order.
		adapter = SectionAdapter.create(
				messagesSection,
				getDailyBonusSection, waitDailyBonusSection,
				extraTasksSection,
				viewsTasksSection,
				newsSection, newsStubSection) as RecyclerView.Adapter<*>

		// With the item animator and layout animation removed, section changes and visibility
		// toggles are applied without animation.
		view.findViewById<RecyclerView>(ViewIds.recycler_view).itemAnimator = null

		view.findViewById<RecyclerView>(ViewIds.recycler_view).layoutAnimation = null

		// The grid has two spans. Example: with 2 messages, a hidden claim card counting 0 and a
		// wait card counting 1, newsItem is 3, so positions 3 and 4 take one span each and every
		// other row takes both.
		view.findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = GridLayoutManager(activity, 2).also {
			it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
				override fun getSpanSize(position: Int): Int {
					// The two task cards right after the messages and bonus sections share one row
					val newsItem = messagesSection.getItemCount() + getDailyBonusSection.getItemCount() + waitDailyBonusSection.getItemCount()

					return if(position == newsItem || position == newsItem + 1) {
						1
					} else {
						2
					}
				}
			}
		}

		view.findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter

		view.findViewById<RecyclerView>(ViewIds.recycler_view).addItemDecoration(SpacingItemDecoration())
	}

	override fun onResume() {
		super.onResume()

		// The pending step only runs while the animator still shows its first child. The check is
		// repeated after the 300 ms delay because the displayed child may have changed in the
		// meantime.
		if(view!!.findViewById<ViewAnimator>(ViewIds.view_animator).displayedChild == 0) {
			job = launch(UI) {
				delay(300L)

				if(view!!.findViewById<ViewAnimator>(ViewIds.view_animator).displayedChild == 0) {
					view!!.findViewById<ViewAnimator>(ViewIds.view_animator).showNext()
				}
			}
		}
	}

	override fun onPause() {
		super.onPause()

		dialog?.dismiss()
		dialog?.cancel()
		dialog = null

		// Cancelling the coroutine stops the delayed showNext from reaching view!! after the
		// fragment has paused.
		job?.cancel(CancellationException())
		job = null
	}

	override fun setFeed(feed: Feed) {
		newsSection.setNews(feed.news)

		// The stub row is shown exactly when the news list is empty.
		newsStubSection.setVisible(feed.news.isEmpty())

		messagesSection.setItems(feed.messages)

		// Exactly one of the two bonus cards is visible. The countdown is refreshed only in the
		// waiting case, from the feed's secondsToNext.
		if(feed.dailyBonusState.canGet) {
			getDailyBonusSection.setVisible(true)

			waitDailyBonusSection.setVisible(false)
		} else {
			getDailyBonusSection.setVisible(false)

			waitDailyBonusSection.setVisible(true)

			waitDailyBonusSection.setCountdown(feed.dailyBonusState.secondsToNext)
		}
	}

	override fun delete(message: Message) {
		messagesSection.removeMessage(message)
	}

	override fun rollback(message: Message) {
		messagesSection.addMessage(message)
	}

	override fun refreshState() {
		view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing = true
	}

	override fun updateState() {
		view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing = false
	}

	/**
	 * The second argument is false while the presenter is replaying state into this view on
	 * restore, and true for a live change.
	 */
	override fun consumeDailyBonusState() {
		if(feedPresenter.isInRestoreState(this)) {
			getDailyBonusSection.setReady(true, false)
		} else {
			getDailyBonusSection.setReady(true, true)
		}
	}

	override fun consumeDailyBonusStateDone() {
		if(feedPresenter.isInRestoreState(this)) {
			getDailyBonusSection.setReady(false, false)
		} else {
			getDailyBonusSection.setReady(false, true)
		}
	}

	override fun setBonusCrystalsAmount(amount: Int) {
		getDailyBonusSection.setCrystals(amount)
	}

	/**
	 * A karma reward above zero picks the daily bonus text, where the [crystals], [karma] and
	 * matching icon tags are replaced. Zero or less picks the gift code text, which fills only the
	 * crystal tags. Numbers are set in bold amber, and icons are wrapped and tinted the same
	 * amber.
	 */
	override fun onGottenReward(rewardCrystals: Int, rewardKarma: Int) {
		baseActivity.showSnackbar(SnackbarRequest.Builder()
				.setTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))
				.setTextSize(14)
				.setTextColor(Color.WHITE)
				.setBackgroundColor(Color.parseColor("#B28660"))
				.setBackgroundColor(ResourceUtils.getColor(R.color.primary))
				.setTimeout(4000L)
				.setMessage(
						if(rewardKarma > 0) {
							getString(R.string.frg_dashboard_daily_bonus_gotten_msg).spanBuilder
									.replaceTag("[crystals]", "$rewardCrystals".spanBuilder
											.typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf"))
											.foregroundColor(ResourceUtils.getColor(R.color.amber_400))
											.builder)
									.replaceTagWithImage("[crystals_icon]", DrawableCompat.wrap(DrawableCache.getDrawable(R.drawable.ic_crystal_white_16dp)).also {
										DrawableCompat.setTint(it, ResourceUtils.getColor(R.color.amber_400))
									})
									.replaceTag("[karma]", "$rewardKarma".spanBuilder
											.typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf"))
											.foregroundColor(ResourceUtils.getColor(R.color.amber_400))
											.builder)
									.replaceTagWithImage("[karma_icon]", DrawableCompat.wrap(DrawableCache.getDrawable(R.drawable.ic_karma_white_16dp)).also {
										DrawableCompat.setTint(it, ResourceUtils.getColor(R.color.amber_400))
									})
									.builder
						} else {
							getString(R.string.frg_dashboard_gift_code_reward_msg).spanBuilder
									.replaceTag("[crystals]", "$rewardCrystals".spanBuilder
											.typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf"))
											.foregroundColor(ResourceUtils.getColor(R.color.amber_400))
											.builder)
									.replaceTagWithImage("[crystals_icon]", DrawableCompat.wrap(DrawableCache.getDrawable(R.drawable.ic_crystal_white_16dp)).also {
										DrawableCompat.setTint(it, ResourceUtils.getColor(R.color.amber_400))
									})
									.builder
						}
				)
				.build())
	}

	companion object {
		/**
		 * Starts true and is set false when the first content view is created; it is never set
		 * back in this class.
		 */
		private var firstAnimation = true
	}
}
