/*
 * Builds a vertical account rating panel: a rating header, three collapsible sections (summaries,
 * activity achievements, profile achievements), a not-loaded message shown until data arrives, and
 * a recalculate button. setRating is the entry point for data. It first resizes each section's
 * list of item views to the new counts, inserting new views at computed child indices so each
 * section stays under its own header, and then binds each item. Each section's open state lives in
 * shared preferences and is flipped by a click on its header. The caller supplies callbacks for
 * opening manual tasks and for recalculating the rating.
 */
package com.talvevan.fazonplus.activities.gaining.layouts.accountDashboard

import android.annotation.SuppressLint
import android.content.Context
import android.support.transition.TransitionManager
import android.support.transition.AutoTransition
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.RobotoTypefaces
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.model.AccountRating
import com.talvevan.ui.linearLayoutCompatParams
import com.talvevan.ui.setBackgroundCompat
import unnamed.ResourceUtils

/**
 * Suppressed because the constructor takes callbacks besides the Context, so the framework has no
 * constructor it can use to inflate this view from XML; it has to be created in code.
 */
@SuppressLint("ViewConstructor")
class AccountRatingView(
    context: Context,
    private val openManualViewTasks: () -> Unit,
    private val invalidateRating: () -> Unit
) : LinearLayoutCompat(context) {

    /**
     * Every instance reads the same preference file, so a section's collapsed state outlives this
     * view and the screen that holds it.
     */
    private val preferences = context.getSharedPreferences("account_dashboard_v1", Context.MODE_PRIVATE)
    /**
     * Cleared by the first setRating call, which swaps the not-loaded message for the invalidate
     * button; nothing swaps them back.
     */
    private var isInitial = true

    /**
     * Has no cached field, so each read goes to the SharedPreferences object; the default of true
     * means sections start expanded. apply() updates memory at once and writes to disk in the
     * background.
     */
    private var isSummariesOpened: Boolean
        get() {
            return preferences.getBoolean("is_summaries_opened", true)
        }
        set(value) {
            preferences.edit().putBoolean("is_summaries_opened", value).apply()
        }

    private var isActivityAchievementsOpened: Boolean
        get() {
            return preferences.getBoolean("is_activity_achievements_opened", true)
        }
        set(value) {
            preferences.edit().putBoolean("is_activity_achievements_opened", value).apply()
        }

    private var isProfileAchievementsOpened: Boolean
        get() {
            return preferences.getBoolean("is_profile_achievements_opened", true)
        }
        set(value) {
            preferences.edit().putBoolean("is_profile_achievements_opened", value).apply()
        }

    private val notLoadedView = NotLoadedTextView(context)

    private val ratingView = RatingView(context)
    private val invalidateButton = AppCompatButton(context)

    /**
     * The click handler calls animateLayoutChange before the visibility flip so the transition
     * captures the layout as it was before the change.
     */
    private val summariesHeader = CollapsibleTitleView(context).apply {
        setTitle(context.getString(R.string.account_rating_rewards_title))
        setOnClickListener {
            animateLayoutChange()
            setSummariesVisible(!isSummariesOpened)
        }
    }
    /**
     * Holds one view per entry of rating.summaries, in the same order; its size always equals the
     * number of such children attached, and the insertion index arithmetic relies on that.
     */
    private val summaryViews = mutableListOf<AccountRatingView2>()

    private val activityAchievementsHeader = CollapsibleTitleView(context).apply {
        setTitle(context.getString(R.string.account_rating_stars_for_activity_title))
        // Placeholder until setRating replaces it with the gotten and available crystal counts.
        setTitlePostfix("(-/-)")
        setOnClickListener {
            animateLayoutChange()
            setActivityAchievementsVisible(!isActivityAchievementsOpened)
        }
    }
    private val activityAchievementViews = mutableListOf<AchievementView>()

    private val profileAchievementsHeader = CollapsibleTitleView(context).apply {
        setTitle(context.getString(R.string.account_rating_stars_for_profile_title))
        setTitlePostfix("(-/-)")
        setOnClickListener {
            animateLayoutChange()
            setProfileAchievementsVisible(!isProfileAchievementsOpened)
        }
    }
    private val profileAchievementViews = mutableListOf<AchievementView>()

    /**
     * Fixed children are added in this order: rating view at 0, summaries header at 1, activity
     * header at 2, profile header at 3, not-loaded text at 4 and button at 5. Item views are later
     * inserted between the headers, and the index formulas in the update methods assume this
     * order.
     */
    init {
        orientation = LinearLayoutCompat.VERTICAL

        ratingView.also { view ->
            view.setTitle(context.getString(R.string.account_rating_title))
            addView(view, linearLayoutCompatParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        addView(summariesHeader, linearLayoutCompatParams(ViewGroup.LayoutParams.MATCH_PARENT) {
            topMargin = ScreenDimens.get16dp()
        })

        addView(activityAchievementsHeader, linearLayoutCompatParams(ViewGroup.LayoutParams.MATCH_PARENT) {
            topMargin = ScreenDimens.get16dp()
        })

        addView(profileAchievementsHeader, linearLayoutCompatParams(ViewGroup.LayoutParams.MATCH_PARENT) {
            topMargin = ScreenDimens.get16dp()
        })

        addView(notLoadedView, linearLayoutCompatParams(ViewGroup.LayoutParams.MATCH_PARENT))

        // Hidden until the first rating arrives; a tap only invokes invalidateRating, and
        // setInvalidateRatingProgress changes the button's state.
        invalidateButton.also { button ->
            button.visibility = View.GONE
            button.textSize = 14f
            button.typeface = RobotoTypefaces.medium
            button.setTextColor(ResourceUtils.getColor(R.color.account_rating_accent))
            button.id = R.id.invalidate_rating_button
            button.gravity = Gravity.CENTER
            button.setPadding(ScreenDimens.get16dp(), ScreenDimens.get12dp(), ScreenDimens.get16dp(), ScreenDimens.get12dp())
            button.setBackgroundCompat(RippleDrawables.rippleForColor(ScreenDimens.white30))
            button.setOnClickListener { invalidateRating.invoke() }
            addView(button, linearLayoutCompatParams(ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * TransitionManager records the current child bounds here and animates toward the layout
     * produced by the changes that follow, so this must run before any visibility is changed.
     */
    private fun animateLayoutChange() {
        val transition = AutoTransition()
        transition.setDuration(200L)
        TransitionManager.beginDelayedTransition(this, transition)
    }

    /**
     * Ends pending or running transitions on this layout so they stop animating once it leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TransitionManager.endTransitions(this)
    }

    /**
     * Does nothing when the stored state already equals visible, so the preference write and
     * header update happen only on a real change; GONE makes collapsed items take no space.
     */
    private fun setSummariesVisible(visible: Boolean) {
        if (isSummariesOpened != visible) {
            isSummariesOpened = visible
            summariesHeader.setOpened(visible)
            for (view in summaryViews) {
                if (visible) view.visibility = View.VISIBLE
                else view.visibility = View.GONE
            }
        }
    }

    /**
     * Same steps as setSummariesVisible, applied to the activity achievement views and their
     * header.
     */
    private fun setActivityAchievementsVisible(visible: Boolean) {
        if (isActivityAchievementsOpened != visible) {
            isActivityAchievementsOpened = visible
            activityAchievementsHeader.setOpened(visible)
            for (view in activityAchievementViews) {
                if (visible) view.visibility = View.VISIBLE
                else view.visibility = View.GONE
            }
        }
    }

    /**
     * Same steps as setSummariesVisible, applied to the profile achievement views and their
     * header.
     */
    private fun setProfileAchievementsVisible(visible: Boolean) {
        if (isProfileAchievementsOpened != visible) {
            isProfileAchievementsOpened = visible
            profileAchievementsHeader.setOpened(visible)
            for (view in profileAchievementViews) {
                if (visible) view.visibility = View.VISIBLE
                else view.visibility = View.GONE
            }
        }
    }

    /**
     * Animates the whole update with the default transition. Each update call runs before its
     * binding loop, so list sizes equal the new counts and the indexed lookups stay in range. Each
     * insertion index is computed from the current list sizes, which match the attached children
     * at that moment.
     */
    fun setRating(rating: AccountRating) {
        TransitionManager.beginDelayedTransition(this)

        if (isInitial) {
            isInitial = false
            notLoadedView.visibility = View.GONE
            invalidateButton.visibility = View.VISIBLE
        }

        ratingView.setRating(rating.rating, rating.maxRating)

        // trimExtra is true on every call, so the lists shrink as well as grow to match the new
        // counts.
        updateActivityAchievementViews(rating.activityAchievements.count(), trimExtra = true)
        updateProfileAchievementViews(rating.profileAchievements.count(), trimExtra = true)
        updateSummaryViews(rating.summaries.count(), trimExtra = true)

        for ((index, achievement) in rating.activityAchievements.withIndex()) {
            activityAchievementViews[index].bindActivityAchievement(achievement)
        }

        for ((index, achievement) in rating.profileAchievements.withIndex()) {
            profileAchievementViews[index].bindProfileAchievement(achievement)
        }

        for ((index, ratingSummary) in rating.summaries.withIndex()) {
            summaryViews[index].bind(ratingSummary)
        }

        // For example, 3 gotten out of 10 available crystals shows as "(3/10)".
        activityAchievementsHeader.setTitlePostfix("(${rating.activityAchievementsGroup.gottenCrystals}/${rating.activityAchievementsGroup.availableCrystals})")
        profileAchievementsHeader.setTitlePostfix("(${rating.profileAchievementsGroup.gottenCrystals}/${rating.profileAchievementsGroup.availableCrystals})")
    }

    /**
     * Trimming removes views from the front of the list; setRating then rebinds the views that
     * remain, so the content ends up in rating order.
     */
    private fun updateActivityAchievementViews(count: Int, trimExtra: Boolean) {
        if (trimExtra) {
            while (activityAchievementViews.size > count) {
                val view = activityAchievementViews.removeAt(0)
                removeView(view)
            }
        }

        // Example: with 3 summaries and no activity views, the first new view goes to index
        // 2+3+1+0 = 6, after the rating view (0), the summaries header (1), the summaries (2 to 4)
        // and the activity header (5).
        while (activityAchievementViews.size < count) {
            val view = AchievementView(context, openManualViewTasks)
            if (isActivityAchievementsOpened) view.visibility = View.VISIBLE
            else view.visibility = View.GONE
            // placed after the summary views and the activity header
            addView(view, 2 + summaryViews.size + 1 + activityAchievementViews.size, createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // The view is added to the list after it is inserted, so the next loop pass computes
            // an index one higher and the list order matches the child order.
            activityAchievementViews.add(view)
        }
    }

    private fun updateProfileAchievementViews(count: Int, trimExtra: Boolean) {
        if (trimExtra) {
            while (profileAchievementViews.size > count) {
                val view  = profileAchievementViews.removeAt(0)
                removeView(view)
            }
        }

        // Example: with 3 summaries and 2 activity views, the first profile view goes to index
        // 2+3+1+2+1+0 = 9, right after the profile header at 8.
        while (profileAchievementViews.size < count) {
            val view = AchievementView(context, openManualViewTasks)
            if (isProfileAchievementsOpened) view.visibility = View.VISIBLE
            else view.visibility = View.GONE
            // placed after the activity achievement views and the profile header
            addView(view, 2 + summaryViews.size + 1 + activityAchievementViews.size + 1 + profileAchievementViews.size, createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            profileAchievementViews.add(view)
        }
    }

    private fun updateSummaryViews(count: Int, trimExtra: Boolean) {
        if (trimExtra) {
            while (summaryViews.size > count) {
                val view = summaryViews.removeAt(0)
                removeView(view)
            }
        }

        // Example: the first summary goes to index 2, directly below the summaries header at 1,
        // which pushes the activity and profile headers and their items down.
        while (summaryViews.size < count) {
            val view = AccountRatingView2(context)
            if (isSummariesOpened) view.visibility = View.VISIBLE
            else view.visibility = View.GONE
            // placed after the rating view and the summaries header
            addView(view, 2 + summaryViews.size, createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            summaryViews.add(view)
        }
    }

    /**
     * Returns LinearLayoutCompat params after running the optional init block on them; the callers
     * here pass only width and height.
     */
    private fun createLayoutParams(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        init: ((LinearLayoutCompat.LayoutParams) -> Unit)? = null
    ): LinearLayoutCompat.LayoutParams {
        val params = LinearLayoutCompat.LayoutParams(width, height)
        if (init != null) {
            init(params)
        }
        return params
    }

    /**
     * While work is in progress the button shows the progress text, is disabled and is drawn at
     * 30% opacity; otherwise it shows the normal label at full opacity and can be tapped.
     */
    fun setInvalidateRatingProgress(inProgress: Boolean) {
        if (inProgress) {
            invalidateButton.setText(R.string.account_rating_calculate_action_progress)
            invalidateButton.isEnabled = false
            invalidateButton.alpha = 0.3f
        } else {
            invalidateButton.setText(R.string.account_rating_calculate_action)
            invalidateButton.isEnabled = true
            invalidateButton.alpha = 1f
        }
    }
}
