/*
 * Builds a restore-way card from a layout resource with a coloured header, a title, a duration
 * with a timer icon, a description and an action button that swaps with a spinner. The header and
 * card drawables are created once in init and kept as fields. setAccentColor later changes their
 * fill and stroke in place, so it depends on init having set their shape and corners. The card
 * starts in the non-progress state.
 */
package com.talvevan.fazonplus.fragments.karma.sections

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.view.View
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens._1dp as dp1
import com.talvevan.fazonplus.ScreenDimens._4dp as dp4
import com.talvevan.fazonplus.ScreenDimens.white10
import com.talvevan.fazonplus.ScreenDimens.white30
import com.talvevan.fazonplus.createVectorDrawable
import com.talvevan.fazonplus.utils.setBackgroundDrawableCompat
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import unnamed.BoolSupplier

class RestoreWayView(context: Context): ConstraintLayout(context) {
    /**
     * This is kept as a field so setAccentColor can recolour the header without making a new
     * drawable.
     */
    private val headerBackground = GradientDrawable()
    /**
     * The card background has a translucent white fill set in init, and setAccentColor adds a
     * coloured border to it.
     */
    private val cardBackground = GradientDrawable()

    private val headerView: View
    private val titleView: AppCompatTextView
    private val timeView: AppCompatTextView
    private val descriptionView: AppCompatTextView
    private val progressBar: MaterialProgressBar
    private val actionButton: AppCompatButton

    init {
        inflate(context, R.layout.view_item_karma_restore_way, this)

        headerView = findViewById(R.id.header_view)
        titleView = findViewById(R.id.title_text_view)

        timeView = findViewById(R.id.duration_text_View)
        // Places the timer icon after the duration text, at the end position.
        timeView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.createVectorDrawable(R.drawable.ic_timer_white_16dp), null)

        descriptionView = findViewById(R.id.description_text_view)
        progressBar = findViewById(R.id.progress_view)
        actionButton = findViewById(R.id.action_button)
        // These are eight radii in the same layout as the cornerRadii arrays below. Here the first
        // four are 0 and the last four 4dp, the reverse of the header's.
        actionButton.setBackgroundDrawableCompat(RippleDrawables.colorRipple(white30, listOf(0f, 0f, 0f, 0f, dp4.toFloat(), dp4.toFloat(), dp4.toFloat(), dp4.toFloat()).toFloatArray()))

        headerBackground.shape = GradientDrawable.RECTANGLE
        // cornerRadii holds x/y pairs for top-left, top-right, bottom-right and bottom-left. So
        // this rounds only the header's top corners by 4dp and leaves its bottom edge square where
        // it meets the card.
        headerBackground.cornerRadii = listOf<Float>(
                dp4.toFloat(), dp4.toFloat(),
                dp4.toFloat(), dp4.toFloat(),
                0f, 0f,
                0f, 0f
        ).toFloatArray()
        headerView.setBackgroundDrawableCompat(headerBackground)

        cardBackground.shape = GradientDrawable.RECTANGLE
        cardBackground.setColor(white10)
        // All four corners of the card body are rounded by 4dp.
        cardBackground.cornerRadii = listOf<Float>(
                dp4.toFloat(), dp4.toFloat(),
                dp4.toFloat(), dp4.toFloat(),
                dp4.toFloat(), dp4.toFloat(),
                dp4.toFloat(), dp4.toFloat()
        ).toFloatArray()
        setBackgroundDrawableCompat(cardBackground)

        // Forces the button-visible state so a new card never starts with the spinner, whatever
        // the layout sets.
        setProgress(false)
    }

    fun setAccentColor(color: Int) {
        headerBackground.setColor(color)
        headerView.invalidate()

        // The border is 1dp in the accent colour. Both views are invalidated because their
        // drawables were changed in place.
        cardBackground.setStroke(dp1, color)
        invalidate()
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    fun setDescription(description: CharSequence) {
        descriptionView.text = description
    }

    fun setTime(time: CharSequence) {
        timeView.text = time
    }

    fun setActionText(text: CharSequence) {
        actionButton.text = text
    }

    fun setOnActionClickListener(listener: BoolSupplier<Unit>) {
        // The clicked View argument is dropped; the listener is only invoked.
        actionButton.setOnClickListener { listener() }
    }

    /**
     * true disables and hides the button with INVISIBLE, which keeps its space, and shows the
     * spinner. false restores the button and sets the spinner to GONE, which takes no space.
     */
    fun setProgress(progress: Boolean) {
        if (progress) {
            actionButton.isEnabled = false
            actionButton.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
        } else {
            actionButton.isEnabled = true
            actionButton.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
    }
}
