/*
 * Builds a collapsible section header: a single-line, upper-cased title on the left and an arrow
 * icon on the right, over a ripple background. setTitle and setTitlePostfix store their values and
 * rebuild the label only when a value really changes. setOpened turns the arrow between 0 and 180
 * degrees with a short animation. At most one rotation animator runs at a time, held in
 * openAnimator.
 */
package com.talvevan.fazonplus.activities.gaining.layouts.accountDashboard

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.animation.LinearInterpolator
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.RobotoTypefaces
import com.talvevan.fazonplus.ScreenDimens.white30 as WHITE30
import com.talvevan.fazonplus.ScreenDimens.defaultSpacing
import com.talvevan.fazonplus.ScreenDimens.smallSpacing
import com.talvevan.fazonplus.utils.ViewUtils
import com.talvevan.fazonplus.createVectorDrawable
import com.talvevan.fazonplus.utils.tintDrawable
import com.talvevan.ui.connectEndToEndWithMargin
import com.talvevan.ui.connectEndToStartWithMargin
import com.talvevan.ui.connectStartToStartWithMargin
import com.talvevan.ui.constraintLayoutParams

class CollapsibleTitleView(context: Context) : ConstraintLayout(context) {

    companion object

    private val titleView = AppCompatTextView(context)
    private val toggleImage = AppCompatImageView(context)

    /**
     * title and titlePostfix are cached so that the shown label can be rebuilt from both parts
     * whenever either one changes.
     */
    private var title = ""
    private var titlePostfix = ""
    /**
     * Starts false, matching the arrow's initial rotation of 0. An early setOpened(false)
     * therefore does nothing.
     */
    private var opened = false
    private var openAnimator: Animator? = null

    init {
        id = R.id.constraint_layout
        setPadding(0, smallSpacing, 0, smallSpacing)
        ViewUtils.setBackgroundDrawableCompat(this, RippleDrawables.rippleForColor(WHITE30))

        titleView.id = R.id.title_text_view
        titleView.typeface = RobotoTypefaces.bold
        titleView.textSize = 12f
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.MIDDLE
        titleView.setTextColor(WHITE30)

        toggleImage.id = R.id.toggle_image_view
        toggleImage.setImageDrawable(
            context.createVectorDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp)!!.
                tintDrawable(WHITE30)
        )

        // Views are added with their ids already set, before the ConstraintSet is cloned, because
        // clone copies constraints only for children that are present.
        addView(titleView, constraintLayoutParams(0))
        addView(toggleImage)

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        titleView.apply {
            // The title runs from the parent's start to the arrow's start, with defaultSpacing on
            // each side. Zero width means it fills that gap, so a long label is ellipsized in the
            // middle and does not push the arrow.
            constraintSet.connectStartToStartWithMargin(id, R.id.constraint_layout, defaultSpacing)
            constraintSet.connectEndToStartWithMargin(id, toggleImage.id, defaultSpacing)
            constraintSet.centerVertically(id, toggleImage.id)
            constraintSet.constrainWidth(id, 0)
        }

        toggleImage.apply {
            constraintSet.connectEndToEndWithMargin(id, R.id.constraint_layout, defaultSpacing)
        }


        constraintSet.applyTo(this)
    }

    fun setTitle(title: String) {
        if (this.title != title) {
            this.title = title
            updateTitleText()
        }
    }

    fun setTitlePostfix(postfix: String) {
        if (this.titlePostfix != postfix) {
            this.titlePostfix = postfix
            updateTitleText()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTitleText() {
        // The two parts are always joined by one space. For example, "levels" and "3" give "LEVELS
        // 3", and an empty postfix leaves a trailing space.
        titleView.text = "${title.toUpperCase()} ${titlePostfix.toUpperCase()}"
    }

    /**
     * Opening targets 180 degrees and closing targets 0. A repeated call with the same state
     * starts no animation.
     */
    fun setOpened(opened: Boolean) {
        if (this.opened != opened) {
            this.opened = opened

            if (opened) {
                animateRotation(180f)
            } else {
                animateRotation(0f)
            }
        }
    }

    private fun animateRotation(rotation: Float) {
        // Cancelling first stops an earlier animator from continuing to write rotation alongside
        // the new one.
        openAnimator?.cancel()
        openAnimator = null

        // The new animation starts from the current rotation, not from the opposite end. If closed
        // while at 90 degrees, the arrow goes from 90 to 0 over the same 150 ms.
        val animator = ValueAnimator.ofFloat(toggleImage.rotation, rotation)
        animator.duration = 150
        animator.interpolator = LinearInterpolator()

        animator.addUpdateListener { anim -> toggleImage.rotation = anim.animatedValue as Float }

        animator.start()
        openAnimator = animator
    }

}
