/*
 * Renders a single card for entering the TOP list: it shows a target user, lets the viewer step
 * through that user's price options, and fires a callback with the chosen price. The adapter holds
 * the current target user and price list. Each change triggers notifyDataSetChanged, which reaches
 * bindViewHolder and then the holder's bindUser. The holder keeps its own copy of the user, the
 * prices and a current index. The arrow buttons move that index through moveBy, updateNavigation
 * and a re-run of bindUser, which redraws the duration, the summary and the action button.
 * Building a holder may also start a four-step tutorial, limited by counters kept in securePrefs.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.top.sections

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.model.top.TOPPrice
import com.talvevan.fazonplus.model.top.TOPTargetUser
import com.talvevan.fazonplus.utils.context
import com.talvevan.fazonplus.utils.getString
import com.talvevan.fazonplus.utils.setBackgroundDrawableCompat
import com.talvevan.fazonplus.utils.tintDrawable
import com.talvevan.fazonplus.utils.whenLaidOut
import kotlinx.android.synthetic.main.view_item_enter_top.view.*
import unnamed.ContextStrings
import unnamed.ResourceUtils
import unnamed.SpanBuilder
import android.support.graphics.drawable.VectorDrawableCompat
import unnamed.TutorialSequence
import unnamed.TutorialTarget
import unnamed.TypefaceHelper
import unnamed.spanBuilderFor

/**
 * The three callbacks are handed to every holder unchanged. enterTOP receives the price at the
 * holder's current index, and the other two run when the language or target-user controls are
 * tapped.
 */
class EnterTopSectionAdapter(
  private val enterTOP: (TOPPrice) -> Unit,
  private val selectLanguage: () -> Unit,
  private val selectTargetUser: () -> Unit
) : ToggleableAdapter<EnterTopSectionAdapter.EnterTopViewHolder>() {

  private var targetUser: TOPTargetUser? = null

  /**
   * The != check uses equals, so setting an equal user again causes no rebind.
   */
  fun setTargetUser(targetUser: TOPTargetUser?) {
    if (this.targetUser != targetUser) {
      this.targetUser = targetUser
      notifyDataSetChanged()
    }
  }

  private var prices: List<TOPPrice> = listOf()

  /**
   * Kotlin lists compare element by element, so passing a new list with the same prices does not
   * redraw the card.
   */
  fun setPrices(value: List<TOPPrice>) {
    if (this.prices != value) {
      this.prices = value
      notifyDataSetChanged()
    }
  }

  override fun createViewHolder(parent: ViewGroup): EnterTopViewHolder =
    EnterTopViewHolder(parent.context, enterTOP, selectLanguage,
        selectTargetUser)

  fun isHolderBindable(holder: EnterTopViewHolder): Boolean = true

  /**
   * The super call runs first, then the holder shows the user and prices. With no user the
   * holder's reset is called instead.
   */
  override fun bindViewHolder(holder: EnterTopViewHolder) {
    super.bindViewHolder(holder)
    val user = targetUser
    if (user != null) {
      holder.bindUser(user, prices)
    } else {
      holder.reset()
    }
  }

  /**
   * Inflated with no parent view. Every click listener is wired once in init and reads the
   * holder's fields when clicked, so later binds only change those fields and the texts.
   */
  class EnterTopViewHolder(
    context: Context,
    enterTop: (TOPPrice) -> Unit,
    selectLanguage: () -> Unit,
    selectTargetUser: () -> Unit
  ) : RecyclerView.ViewHolder(View.inflate(context, R.layout.view_item_enter_top, null)) {

    /**
     * Set in bindUser. moveBy clears it for a moment so that bindUser cannot return early.
     */
    private var holderUser: TOPTargetUser? = null
    private var priceList: List<TOPPrice> = listOf()
    /**
     * Index into priceList. updateNavigation keeps it between 0 and lastIndex whenever the list is
     * not empty.
     */
    private var currentIndex: Int = 0
    private var tutorialShown = false

    init {
      (GradientDrawable()).let { backgroundDrawable ->
        backgroundDrawable.shape = GradientDrawable.RECTANGLE
        // The last two setStroke arguments are dash width and dash gap, so the 2dp border is
        // dashed, with 4dp dashes and 4dp gaps.
        backgroundDrawable.cornerRadius = ScreenDimens.get4dpf()
        backgroundDrawable.setStroke(ScreenDimens.get2dp(), ScreenDimens.white30,
            ScreenDimens.get4dpf(),
            ScreenDimens.get4dpf())
        setBackgroundDrawableCompat(itemView, backgroundDrawable)
      }

      // The ellipsis is a placeholder until updateNavigation writes a real duration.
      itemView.time_text_view.text = "…"

      // Both arrows start disabled. updateNavigation enables them once at least two prices are
      // known.
      itemView.next_image_button.setEnabled(false)
      setBackgroundDrawableCompat(itemView.next_image_button,
          RippleDrawables.whiteCircleRipple(0.3f))
      // moveBy can ask for an index past either end. updateNavigation clamps it, so extra taps at
      // the edge change nothing.
      itemView.next_image_button.setOnClickListener { moveBy(1) }

      itemView.prev_image_button.setEnabled(false)
      setBackgroundDrawableCompat(itemView.prev_image_button,
          RippleDrawables.whiteCircleRipple(0.3f))
      itemView.prev_image_button.setOnClickListener { moveBy(-1) }

      itemView.language_text_view.text = "…"
      setBackgroundDrawableCompat(itemView.language_text_view,
          RippleDrawables.colorRoundedRipple(ScreenDimens.white30,
              ScreenDimens.get4dpf()))
      itemView.language_text_view.compoundDrawablePadding = ScreenDimens.get2dp()
      // The location icon sits at the end (right side) of the language label.
      itemView.language_text_view.setCompoundDrawablesWithIntrinsicBounds(null, null,
          VectorDrawableCompat.create(context.resources,
              R.drawable.ic_location_accent_18dp, context.theme), null)
      itemView.language_text_view.setOnClickListener {
        ComponentsManagerImpl.getAppComponent().analytics.logEvent("click_change_language_in_top")
        selectLanguage()
      }

      setBackgroundDrawableCompat(itemView.action_button, RippleDrawables.whiteAlphaRippleCorners(0.5f,
          floatArrayOf(0f, 0f, 0f, 0f,
              ScreenDimens.get4dpf(),
              ScreenDimens.get4dpf(),
              ScreenDimens.get4dpf(),
              ScreenDimens.get4dpf())))
      // findCurrentPrice indexes the list directly, so this check stops a tap from crashing while
      // no prices are loaded.
      itemView.action_button.setOnClickListener {
        if (priceList.isNotEmpty()) {
          enterTop(findCurrentPrice())
        }
      }

      setBackgroundDrawableCompat(itemView.bookmarks_image_button,
          RippleDrawables.colorRoundedRipple(
              ScreenDimens.white30,
              ScreenDimens.get4dpf()))
      // The icon and the summary text below open the same target-user picker. Each logs its own
      // event name, so the two entry points can be told apart.
      itemView.bookmarks_image_button.setOnClickListener {
        ComponentsManagerImpl.getAppComponent().analytics.logEvent("click_icon_change_target_user_in_top")
        selectTargetUser()
      }

      itemView.summary_text_view.text = "…"
      itemView.summary_text_view.setOnClickListener {
        ComponentsManagerImpl.getAppComponent().analytics.logEvent("click_text_change_target_user_in_top")
        selectTargetUser()
      }
      setBackgroundDrawableCompat(itemView.summary_text_view, RippleDrawables.colorRoundedRipple(
          ScreenDimens.white30,
          ScreenDimens.get4dpf()))

      // The tutorial is offered on up to two bindings, after that it is marked as shown
      if (!tutorialShown && !ComponentsManagerImpl.getAppComponent().securePrefs.getBoolean("top_tutorial_showed")) {
        // This runs each time a holder is built. Example: count 0 becomes 1 and the tutorial
        // shows; count 1 becomes 2 and it shows again; at count 2 the flag is set, and later
        // holders skip the block.
        var tutorialCount = ComponentsManagerImpl.getAppComponent().securePrefs.getInt("top_tutorial_count", 0)
        if (tutorialCount < 2) {
          ComponentsManagerImpl.getAppComponent().securePrefs.putInt("top_tutorial_count",
              ComponentsManagerImpl.getAppComponent().securePrefs.getInt("top_tutorial_count", 0) + 1)
          // The tutorial waits until the card is laid out, so the target views have positions. If
          // no activity is current, nothing shows, but the count has already gone up.
          itemView.whenLaidOut {
            val activity = ComponentsManagerImpl.getAppComponent().activityProvider.currentActivity()
            if (activity != null) {
              showTutorialSteps(activity)
            }
          }
        } else {
          ComponentsManagerImpl.getAppComponent().securePrefs.putBoolean("top_tutorial_showed", true)
        }
      }
    }

    /**
     * Throws when priceList is empty. Only the action button calls it, and only after checking
     * that the list is not empty.
     */
    private fun findCurrentPrice(): TOPPrice {
      return priceList[currentIndex]
    }

    private fun showTutorialSteps(activity: Activity) {
      // Every step shares this styling. The target id is taken from the highlighted view.
      val buildTapTarget = { view: View, title: String, description: String ->
        TutorialTarget
            .forView(view,
                title,
                description)
            .targetId(view.id)
            .outerCircleColor(R.color.primary_dark)
            .targetCircleColor(ScreenDimens.white50)
            .titleTextSize(24)
            .descriptionTextSize(14)
            .textColor(Color.WHITE)
            .titleTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))
            .dimColor(ScreenDimens.white75)
            .cancelable(true)
            .tintTarget(true)
            .drawShadow(false)
            .transparentTarget(true)
      }
      // The steps run in list order: language, bookmarks, duration, then action button.
      val steps = TutorialSequence(activity)
      steps.setTargets(listOf(
          buildTapTarget(
              itemView.language_text_view,
              itemView.context.getString(R.string.scr_top_tutorial_audience_title),
              ContextStrings.getString(itemView.context, R.string.scr_top_tutorial_audience_description)
          ),
          buildTapTarget(
              itemView.bookmarks_image_button,
              itemView.context.getString(R.string.scr_top_tutorial_bookmarks_title),
              ContextStrings.getString(itemView.context, R.string.scr_top_tutorial_bookmarks_description)
          ),
          buildTapTarget(
              itemView.time_text_view,
              itemView.context.getString(R.string.scr_top_tutorial_time_title),
              ContextStrings.getString(itemView.context, R.string.scr_top_tutorial_time_description)
          ),
          buildTapTarget(
              itemView.action_button,
              itemView.context.getString(R.string.scr_top_tutorial_action_title),
              ContextStrings.getString(itemView.context, R.string.scr_top_tutorial_action_description)
          )
      ))
          .setListener(object : TutorialSequence.Listener {
            override fun onTargetClick(view: TutorialTarget) {
              tutorialShown = false
            }

            override fun onTargetCancel(view: TutorialTarget, fromUser: Boolean) {
            }

            // Only a finished sequence persists the flag. Cancelling a step does not set it, so
            // the counter alone limits how often the tutorial shows.
            override fun onSequenceFinish() {
              tutorialShown = false
              ComponentsManagerImpl.getAppComponent().securePrefs.putBoolean("top_tutorial_showed", true)
            }
          })
          .start()
      tutorialShown = true
    }

    /**
     * Moves the index first, then redraws the texts that depend on it.
     */
    private fun moveBy(steps: Int) {
      updateNavigation(currentIndex + steps)
      // Rebinding the same user rebuilds the summary with the unit of the new current price.
      holderUser?.let { user ->
        holderUser = null
        bindUser(user, priceList)
      }
    }

    @SuppressLint("SetTextI18n")
    private fun updateNavigation(nextIndex: Int) {
      // The arrows show only for two or more prices, since with zero or one there is nothing to
      // step through.
      val visible = priceList.size !in 0..1
      if (visible) {
        itemView.next_image_button.visibility = View.VISIBLE
        itemView.prev_image_button.visibility = View.VISIBLE
      } else {
        itemView.next_image_button.visibility = View.GONE
        itemView.prev_image_button.visibility = View.GONE
      }

      if (priceList.isEmpty()) {
        itemView.time_text_view.text = "…"
      } else {
        // Clamping example: with three prices, a request for 3 becomes 2 and a request for -1
        // becomes 0.
        val index = when {
          nextIndex < 0 -> 0
          nextIndex > priceList.lastIndex -> priceList.lastIndex
          else -> nextIndex
        }
        if (visible) {
          // An arrow at an end is dimmed to 0.3 alpha and disabled.
          if (index == 0) {
            itemView.prev_image_button.isEnabled = false
            itemView.prev_image_button.alpha = 0.3f
          } else {
            itemView.prev_image_button.isEnabled = true
            itemView.prev_image_button.alpha = 1f
          }
          if (index == priceList.lastIndex) {
            itemView.next_image_button.isEnabled = false
            itemView.next_image_button.alpha = 0.3f
          } else {
            itemView.next_image_button.isEnabled = true
            itemView.next_image_button.alpha = 1f
          }
        }
        // Only the amount is shown here. The unit word goes into the summary text built in
        // bindUser.
        itemView.time_text_view.text = "${priceList[index].durationType.amount}"
        currentIndex = index
      }
      // The price on the action button depends on currentIndex, so it is refreshed after every
      // move.
      updateActionButton(holderUser)
    }

    /**
     * Nothing is redrawn when both the user and the list are equal to what is already shown.
     */
    fun bindUser(user: TOPTargetUser, prices: List<TOPPrice>) {
      if (holderUser == user && priceList == prices) {
        return
      }
      holderUser = user
      // Running updateNavigation on a new list re-clamps currentIndex before prices[currentIndex]
      // is read below. Example: at index 4, a new two-item list moves the index to 1. When only
      // the user changes, the index is kept.
      if (priceList != prices) {
        priceList = prices
        updateNavigation(currentIndex)
      }

      itemView.language_text_view.text = user.languageKey.toUpperCase()

      updateActionButton(user)

      // [time] becomes the unit word of the current price, or an ellipsis when there are no
      // prices. [short_link] becomes a bold @handle, white for the viewer's own account and
      // accent-coloured otherwise.
      itemView.summary_text_view.text =
          if (prices.isEmpty()) {
            SpanBuilder.spanBuilder(getString(R.string.src_top_enter_top_target)).replaceTag("[time]", "…").replaceTag("[short_link]",
                SpanBuilder.spanBuilder("@" + user.shortLink)
                    .typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf"))
                    .foregroundColor(
                        if (user.self) Color.WHITE else ResourceUtils.getColor(
                            R.color.accent))
                    .build()
              ).build()
          } else {
            // The unit comes from the price at currentIndex. The summary is rebuilt in
            // bindUser, which the arrows also call.
            SpanBuilder.spanBuilder(getString(R.string.src_top_enter_top_target))
              .replaceTag("[time]", when (prices[currentIndex].durationType) {
                  is TOPPrice.DurationType.DAYS -> itemView.context.getString(R.string.days)
                  is TOPPrice.DurationType.HOURS -> itemView.context.getString(R.string.hours)
                  is TOPPrice.DurationType.MINUTES -> itemView.context.getString(R.string.minutes)
                  is TOPPrice.DurationType.SECONDS -> itemView.context.getString(R.string.seconds)
                }
              )
                .replaceTag("[short_link]",
                  SpanBuilder.spanBuilder("@" + user.shortLink)
                      .typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf"))
                      .foregroundColor(
                          if (user.self) Color.WHITE else ResourceUtils.getColor(
                              R.color.accent))
                      .build()
                ).build()
          }
    }

    /**
     * Takes the user as a parameter, so updateNavigation can call it before a user is bound. The
     * viewer's own account shows crystalsPrice with the "self" label. Anyone else shows
     * crystalsPriceForOther with the "another" label. Both use an accent-tinted crystal icon in
     * place of [ICON].
     */
    private fun updateActionButton(holderUser: TOPTargetUser?) {
      itemView.action_button.text =
          if (holderUser?.self == true) {
            spanBuilderFor(getString(R.string.src_top_enter_top_action_self).toUpperCase())
                .replaceTag("[PRICE]",
                  spanBuilderFor(if (priceList.isEmpty()) "…" else "${priceList[currentIndex].crystalsPrice}")
                      .foregroundColor(ContextCompat.getColor(context,
                        R.color.accent))
                      .typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf"))
                      .build()
                ).replaceTag("[ICON]",
                  SpanBuilder.imagePlaceholder(VectorDrawableCompat.create(context.resources,
                      R.drawable.ic_crystal_simple_white_16dp, context.theme)!!
                      .tintDrawable(ContextCompat.getColor(context,
                        R.color.accent))))
                .build()
          } else {
            spanBuilderFor(getString(R.string.src_top_enter_top_action_another).toUpperCase())
                .replaceTag("[PRICE]",
                  spanBuilderFor(if (priceList.isEmpty() || holderUser == null) "…" else "${priceList[currentIndex].crystalsPriceForOther}")
                      .foregroundColor(ContextCompat.getColor(context,
                        R.color.accent))
                      .typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf"))
                      .build()
                ).replaceTag("[ICON]",
                  SpanBuilder.imagePlaceholder(VectorDrawableCompat.create(context.resources,
                      R.drawable.ic_crystal_simple_white_16dp, context.theme)!!
                      .tintDrawable(ContextCompat.getColor(context,
                        R.color.accent))))
                .build()
          }
      // The button is disabled only while a user is bound and no prices are loaded. Before any
      // user is bound it stays enabled, and its click listener still does nothing on an empty
      // list.
      itemView.action_button.isEnabled = !(priceList.isEmpty() && holderUser != null)
    }

    fun reset() {
    }

  }

}
