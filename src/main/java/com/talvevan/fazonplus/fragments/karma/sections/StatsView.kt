/*
 * Builds the stats card from a layout resource: a karma number followed by a karma icon, then a
 * description. The card has a translucent white background with 4dp rounded corners and 16dp of
 * bottom padding. setKarma and setDescription only replace text.
 */
package com.talvevan.fazonplus.fragments.karma.sections

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatTextView
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.createVectorDrawable
import com.talvevan.fazonplus.utils.setBackgroundDrawableCompat
import com.talvevan.ui.gradientDrawable

class StatsView(context: Context) : ConstraintLayout(context) {
    private val valueTextView: AppCompatTextView
    private val descriptionTextView: AppCompatTextView

    init {
        inflate(context, R.layout.view_item_karma_stats, this)

        valueTextView = findViewById(R.id.value_text_view)
        // Places the karma icon after the number, at the end position.
        valueTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.createVectorDrawable(R.drawable.ic_karma_white_16dp), null)

        descriptionTextView = findViewById(R.id.description_text_view)
        // The card is filled with translucent white and rounded by 4dp on every corner.
        setBackgroundDrawableCompat(gradientDrawable(ScreenDimens.white10) { cornerRadius = ScreenDimens.get4dp().toFloat() })
        // Only the bottom is padded, by 16dp; the other sides are 0.
        setPadding(0, 0, 0, ScreenDimens.get16dp())
    }

    fun setKarma(karma: Int) {
        // The number is shown as plain decimal text, for example 42 becomes "42", with no
        // grouping.
        valueTextView.text = "$karma"
    }

    fun setDescription(description: CharSequence) {
        descriptionTextView.text = description
    }
}
