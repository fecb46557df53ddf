/*
 * Shows a coloured banner with a title on the left and a large rating number on the right,
 * followed by a smaller postfix built from a string pattern. Until setRating is called, the number
 * and the postfix amount both show a dash. The layout is built once in init with a ConstraintSet,
 * and after that setTitle and setRating only replace text.
 */
package com.talvevan.fazonplus.activities.gaining.layouts.accountDashboard

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.Gravity
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.RobotoTypefaces
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.utils.setBackgroundColorCompat
import com.talvevan.ui.connectEndToEnd
import com.talvevan.ui.connectEndToStart
import com.talvevan.ui.connectStartToStart
import com.talvevan.ui.constraintLayoutParams
import unnamed.ResourceUtils
import unnamed.SpanBuilder

class RatingView(context: Context) : ConstraintLayout(context) {

    private val titleTextView = AppCompatTextView(context)
    private val ratingTextView = AppCompatTextView(context)

    init {
        // Giving the layout its own id lets the ConstraintSet below name the parent through
        // R.id.constraint_layout.
        id = R.id.constraint_layout

        // конфигурация:
        setBackgroundColorCompat(ResourceUtils.getColor(R.color.yellow_700))
        setPadding(ScreenDimens.spacingLarge, ScreenDimens.spacingLarge, ScreenDimens.spacingLarge, ScreenDimens.spacingLarge)

        titleTextView.apply {
            id = R.id.title_text_view

            textSize = 18f
            typeface = RobotoTypefaces.medium
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(ResourceUtils.getColor(R.color.primary_dark))
            includeFontPadding = false
        }

        ratingTextView.apply {
            id = R.id.rating_text_view

            textSize = 48f
            typeface = RobotoTypefaces.bold
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            setTextColor(ResourceUtils.getColor(R.color.primary_dark))
            includeFontPadding = false

            // For the placeholder text, the [amount] token in the postfix pattern becomes a dash,
            // and the rating itself is also a dash.
            val postfixPattern = context.getString(R.string.account_rating_postfix_pattern)
            val postfix = postfixPattern.replace("[amount]", "-")
            // The postfix is drawn at 0.3 of the text size, which is about 14.4sp against the 48sp
            // number.
            text = SpanBuilder.spanBuilder("-")
                .append(SpanBuilder.spanBuilder(postfix).relativeSize(.3f).builder)
                .builder
        }

        // лейаут:
        addView(titleTextView, constraintLayoutParams(0))
        addView(ratingTextView, constraintLayoutParams())

        ConstraintSet().run {
            clone(this@RatingView)

            // Both views are centred between the parent's top and bottom.
            centerVertically(titleTextView.id, R.id.constraint_layout)
            centerVertically(ratingTextView.id, R.id.constraint_layout)

            connectStartToStart(titleTextView.id, R.id.constraint_layout)
            // The title ends where the rating starts. With the zero width it was added with, it
            // takes all the space the rating leaves and ellipsizes at its end.
            connectEndToStart(titleTextView.id, ratingTextView.id)

            connectEndToEnd(ratingTextView.id, R.id.constraint_layout)

            applyTo(this@RatingView)
        }
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    /**
     * For example, rating 7 and amount 120 show a large 7 followed, at 30% size, by the pattern
     * with [amount] replaced by 120. The pattern is read from resources on each call.
     */
    fun setRating(rating: Int, amount: Int) {
        val postfixPattern = context.getString(R.string.account_rating_postfix_pattern)
        val postfix = postfixPattern.replace("[amount]", amount.toString())
        ratingTextView.text = SpanBuilder.spanBuilder(rating.toString())
            .append(SpanBuilder.spanBuilder(postfix).relativeSize(.3f).builder)
            .builder
    }

    companion object

}
