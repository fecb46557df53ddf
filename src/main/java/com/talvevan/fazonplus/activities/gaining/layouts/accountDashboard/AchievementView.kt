/*
 * Builds one achievement row in code. The row has a star icon with a star count under it, a title,
 * a description, an optional lifetime line and an optional arrow button on the right. The init
 * block creates and styles the six child views and lays them out with ConstraintLayout params. The
 * two bind methods then fill the row from either an activity achievement or a profile achievement.
 * Binding switches the star between filled and outline, and setLifetime and setOpenCallback
 * rewrite constraints through a ConstraintSet cloned from the current layout, so the arrow's
 * bottom and the title's end follow whichever views are shown.
 */
package com.talvevan.fazonplus.activities.gaining.layouts.accountDashboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.RobotoTypefaces
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.model.AccountRating
import com.talvevan.fazonplus.managers.RichTextFormatter
import com.talvevan.fazonplus.utils.ViewUtils
import com.talvevan.fazonplus.utils.loadVectorDrawable
import com.talvevan.fazonplus.utils.tintDrawable
import com.talvevan.ui.connectBottomToBottom
import com.talvevan.ui.connectEndToEnd
import com.talvevan.ui.connectEndToStartWithMargin
import com.talvevan.ui.connectTopToBottom
import com.talvevan.ui.connectTopToTop
import com.talvevan.ui.constraintLayoutParams
import unnamed.ResourceUtils

/**
 * ViewConstructor is suppressed because the only constructor also takes the callback, so the view
 * cannot be inflated from XML. The openManualViewTasks callback runs only when an activity
 * achievement targets MANUALLY_VIEW_TASKS.
 */
@SuppressLint("ViewConstructor")
class AchievementView(
    context: Context,
    private val openManualViewTasks: () -> Unit
) : ConstraintLayout(context) {

    private val starImageView = AppCompatImageView(context)
    private val lifetimeTextView = AppCompatTextView(context)
    private val titleTextView = AppCompatTextView(context)
    private val starsCountTextView = AppCompatTextView(context)
    private val descriptionTextView = AppCompatTextView(context)
    private val openImageButton = AppCompatImageView(context)

    init {
        // The layout takes R.id.constraint_layout as its own id, and the child constraints below
        // name that id to attach to the parent's edges.
        id = R.id.constraint_layout
        // Being clickable and focusable here is only a starting state; every bind resets these
        // flags through setOpenCallback.
        isEnabled = true
        isClickable = true
        isFocusable = true

        // конфигурация:
        setPadding(ScreenDimens.spacingLarge, ScreenDimens.spacingMedium, ScreenDimens.spacingLarge, ScreenDimens.spacingMedium)
        ViewUtils.setBackgroundDrawableCompat(this, RippleDrawables.rippleForColor(ScreenDimens.white30))

        starImageView.apply {
            id = R.id.star_image_view
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageDrawable(context.loadVectorDrawable(R.drawable.ic_star_border_white_24dp))
        }

        lifetimeTextView.apply {
            id = R.id.lifetime_text_view
            textSize = 12f
            setTextColor(ResourceUtils.getColor(R.color.account_rating_accent))
            includeFontPadding = false
            typeface = RobotoTypefaces.bold
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
        }

        titleTextView.apply {
            id = R.id.title_text_view
            textSize = 14f
            setTextColor(Color.WHITE)
            typeface = RobotoTypefaces.bold
            // The title is limited to one line with an end ellipsis, because its top and bottom
            // are tied to the star icon's height.
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            includeFontPadding = false
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
        }

        starsCountTextView.apply {
            id = R.id.stars_count_text_view
            textSize = 12f
            setTextColor(Color.WHITE)
            typeface = RobotoTypefaces.bold
            includeFontPadding = false
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        }

        descriptionTextView.apply {
            id = R.id.description_text_view
            textSize = 12f
            setTextColor(ScreenDimens.white57)
            typeface = RobotoTypefaces.regular
            includeFontPadding = false
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
        }

        openImageButton.apply {
            id = R.id.open_image_button
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setPadding(ScreenDimens.spacingMedium, ScreenDimens.spacingMedium, ScreenDimens.spacingMedium, ScreenDimens.spacingMedium)
            setImageDrawable(
                context.loadVectorDrawable(R.drawable.ic_right_white_24dp).let {
                    it.tintDrawable(ResourceUtils.getColor(R.color.account_rating_accent))
                }
            )
        }

        // лейаут:
        addView(starImageView, constraintLayoutParams(ScreenDimens.iconSize, ScreenDimens.iconSize) {
            topToTop = R.id.constraint_layout
            startToStart = R.id.constraint_layout
        })
        // The stars count sits centred under the star, because its start and end both pin to the
        // icon's edges.
        addView(starsCountTextView, constraintLayoutParams {
            topToBottom = starImageView.id
            startToStart = starImageView.id
            endToEnd = starImageView.id
            topMargin = ScreenDimens.spacingSmall
        })
        // A zero width with the spread default makes the title fill the gap between the star and
        // the arrow button. The button is referenced by id before it is added, which
        // ConstraintLayout resolves at layout time.
        addView(titleTextView, constraintLayoutParams(0) {
            topToTop = starImageView.id
            bottomToBottom = starImageView.id
            startToEnd = starImageView.id
            endToStart = openImageButton.id
            matchConstraintDefaultWidth = 0
            marginEnd = ScreenDimens.spacingLarge
            marginStart = ScreenDimens.spacingLarge
        })
        // The description and lifetime reuse the title's start and end, so they share its column
        // and its width.
        addView(descriptionTextView, constraintLayoutParams(0) {
            topToBottom = titleTextView.id
            startToStart = titleTextView.id
            endToEnd = titleTextView.id
            matchConstraintDefaultWidth = 0
            topMargin = ScreenDimens.spacingSmall
        })
        addView(lifetimeTextView, constraintLayoutParams(0) {
            topToBottom = descriptionTextView.id
            startToStart = titleTextView.id
            endToEnd = titleTextView.id
            matchConstraintDefaultWidth = 0
        })

        // The button spans from the star's top to the lifetime line's bottom. setLifetime moves
        // that bottom to the description when the lifetime line is hidden.
        addView(openImageButton, constraintLayoutParams(ScreenDimens.buttonSize, ScreenDimens.buttonSize) {
            topToTop = starImageView.id
            bottomToBottom = lifetimeTextView.id
            endToEnd = R.id.constraint_layout
        })
    }

    /**
     * Activity achievements always get a non-null callback, so the row stays clickable and shows
     * the arrow. For NONE and UNDEFINED screens the click does nothing.
     */
    fun bindActivityAchievement(data: AccountRating.ActivityAchievement) {
        setOpenCallback {
            when (data.screen) {
                AccountRating.ActivityAchievement.Screen.NONE,
                AccountRating.ActivityAchievement.Screen.UNDEFINED -> Unit
                AccountRating.ActivityAchievement.Screen.MANUALLY_VIEW_TASKS -> openManualViewTasks()
            }
        }

        // Both status kinds feed the same lifetime line: achieved ones show their lifetime, others
        // show their progress, and a null value hides the line.
        when (data.status) {
            is AccountRating.ActivityAchievement.Status.ACHIEVED -> {
                setLifetime(data.status.lifetime)
                setAchieved(true)
            }

            is AccountRating.ActivityAchievement.Status.NONE -> {
                setLifetime(data.status.progress)
                setAchieved(false)
            }
        }

        setTitle(data.title)
        setDescription(RichTextFormatter.toSpanned(data.description))
        setStarsCount(data.starsCount)
    }

    /**
     * Profile achievements get no target and no lifetime. The row is made unclickable, the arrow
     * and lifetime line are hidden, and only the achieved flag picks the star style.
     */
    fun bindProfileAchievement(data: AccountRating.ProfileAchievement) {
        setOpenCallback(null)
        setLifetime(null)
        setAchieved(data.achieved)
        setTitle(data.title)
        setDescription(RichTextFormatter.toSpanned(data.description))
        setStarsCount(data.starsCount)
    }

    private fun setTitle(title: String) {
        titleTextView.text = title
    }

    private fun setDescription(description: CharSequence) {
        descriptionTextView.text = description
    }

    /**
     * Each call clones the live constraints and changes only two links. It can therefore run
     * before or after setOpenCallback without undoing that method's change to the title end.
     */
    private fun setLifetime(lifetime: String?) {
        if (lifetime == null) {
            lifetimeTextView.visibility = View.GONE
            lifetimeTextView.text = null

            ConstraintSet().run {
                clone(this@AchievementView)

                connectBottomToBottom(openImageButton.id, descriptionTextView.id)
                // The hidden lifetime view is re-anchored to the parent top, which replaces its
                // link below the description.
                connectTopToTop(lifetimeTextView.id, R.id.constraint_layout)

                applyTo(this@AchievementView)
            }
        } else {
            lifetimeTextView.visibility = View.VISIBLE
            lifetimeTextView.text = lifetime

            ConstraintSet().run {
                clone(this@AchievementView)

                connectBottomToBottom(openImageButton.id, lifetimeTextView.id)
                // When shown, the lifetime line hangs below the description with a medium gap, a
                // margin the init layout did not give it.
                connectTopToBottom(lifetimeTextView.id, descriptionTextView.id, ScreenDimens.spacingMedium)

                applyTo(this@AchievementView)
            }
        }
    }

    private fun setStarsCount(count: Int) {
        starsCountTextView.text = count.toString()
    }

    // null until the first bind, so the first call always updates the views
    private var achieved: Boolean? = null

    /**
     * Drawables are loaded and tinted only when the value changes. For example, rebinding an
     * achieved row with another achieved item keeps the filled star as it is.
     */
    private fun setAchieved(value: Boolean) {
        if (achieved != value) {
            achieved = value

            // Achieved uses the accent colour for both the count and a filled star; otherwise both
            // are white and the star is an outline.
            if (value) {
                starsCountTextView.setTextColor(ResourceUtils.getColor(R.color.account_rating_accent))
                starImageView.setImageDrawable(
                        context.loadVectorDrawable(R.drawable.ic_star_filled_white_24dp).let {
                            it.tintDrawable(ResourceUtils.getColor(R.color.account_rating_accent))
                        }
                )
            } else {
                starsCountTextView.setTextColor(Color.WHITE)
                starImageView.setImageDrawable(
                        context.loadVectorDrawable(R.drawable.ic_star_border_white_24dp).let {
                            it.tintDrawable(Color.WHITE)
                        }
                )
            }
        }
    }

    /**
     * A null callback turns the row into plain content: no clicks, no focus, no listener, and no
     * arrow.
     */
    private fun setOpenCallback(callback: (() -> Unit)?) {
        if (callback == null) {
            isEnabled = false
            isClickable = false
            isFocusable = false
            setOnClickListener(null)

            // Constraints change only when visibility actually changes. The arrow starts VISIBLE
            // with the title already ending at its start, so a first non-null bind skips the
            // ConstraintSet entirely.
            if (openImageButton.visibility != View.GONE) {
                openImageButton.visibility = View.GONE

                ConstraintSet().run {
                    clone(this@AchievementView)

                    // With the arrow gone, the title's end moves to the parent's end, which gives
                    // the description and lifetime lines the full width as well.
                    connectEndToEnd(titleTextView.id, R.id.constraint_layout)

                    applyTo(this@AchievementView)
                }
            }
        } else {
            isEnabled = true
            isClickable = true
            isFocusable = true
            setOnClickListener(OpenClickListener(callback))

            if (openImageButton.visibility != View.VISIBLE) {
                openImageButton.visibility = View.VISIBLE

                ConstraintSet().run {
                    clone(this@AchievementView)

                    connectEndToStartWithMargin(titleTextView.id, openImageButton.id, ScreenDimens.spacingLarge)

                    applyTo(this@AchievementView)
                }
            }
        }
    }

    /**
     * Wraps the lambda as a click listener; the clicked view is ignored.
     */
    private class OpenClickListener(private val action: () -> Unit) : View.OnClickListener {
        override fun onClick(view: View) {
            action()
        }
    }

    companion object

}
