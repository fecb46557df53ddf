/*
 * Shows one account-rating entry as a vertical stack of a title and a description, and marks
 * achieved entries with an accent-coloured title and a stripe painted down the left edge. bind
 * pushes a Summary into the two text views and, only when the achieved state changes, recolours
 * the title and calls invalidate. onDraw then reads that stored state to decide whether to paint
 * the stripe.
 */
package com.talvevan.fazonplus.activities.gaining.layouts.accountDashboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.view.GravityCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import android.view.ViewGroup
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.RobotoTypefaces
import com.talvevan.fazonplus.ScreenDimens.white57 as WHITE57
import com.talvevan.fazonplus.ScreenDimens.accentStripeWidth
import com.talvevan.fazonplus.ScreenDimens.defaultSpacing
import com.talvevan.fazonplus.ScreenDimens.smallSpacing
import com.talvevan.fazonplus.ScreenDimens.thinLineSize
import com.talvevan.fazonplus.managers.RichTextFormatter
import com.talvevan.fazonplus.model.AccountRating
import com.talvevan.ui.linearLayoutCompatParams
import unnamed.ResourceUtils

class AccountRatingView2 constructor(context: Context) : LinearLayoutCompat(context) {

    private val titleView = AppCompatTextView(context)
    private val descriptionView = AppCompatTextView(context)

    /**
     * Starts as null so that the first bind always counts as a change, whether the summary is
     * achieved or not, and the title colour gets set.
     */
    private var achieved: Boolean? = null
    private val highlightRect = Rect()
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    init {
        orientation = LinearLayoutCompat.VERTICAL
        // Sets a background drawable, so this ViewGroup draws itself and onDraw below runs.
        setBackgroundColor(Color.TRANSPARENT)

        titleView.id = R.id.title_text_view
        titleView.textSize = 16f
        titleView.typeface = RobotoTypefaces.medium
        titleView.includeFontPadding = false
        descriptionView.id = R.id.description_text_view
        descriptionView.textSize = 12f
        descriptionView.typeface = RobotoTypefaces.regular
        descriptionView.includeFontPadding = false
        descriptionView.setTextColor(WHITE57)

        addView(titleView, linearLayoutCompatParams(ViewGroup.LayoutParams.MATCH_PARENT) {
            topMargin = defaultSpacing
            marginStart = defaultSpacing
            marginEnd = defaultSpacing
            gravity = GravityCompat.START
        })
        addView(descriptionView, linearLayoutCompatParams(ViewGroup.LayoutParams.MATCH_PARENT) {
            topMargin = smallSpacing
            marginStart = defaultSpacing
            marginEnd = defaultSpacing
            gravity = GravityCompat.START
        })
    }

    /**
     * Draws on top of the layout's own drawing, and only while the last bound summary was
     * achieved.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (achieved == true) {
            // Рисуем рамку:
            highlightRect.top = defaultSpacing + thinLineSize
            highlightRect.bottom = height
            highlightRect.left = 0
            highlightRect.right = accentStripeWidth

            // The colour is read again on every draw. It is the same accent colour that bind gives
            // an achieved title.
            highlightPaint.color = ResourceUtils.getColor(R.color.account_rating_accent)

            canvas.drawRect(highlightRect, highlightPaint)
        }

    }

    @SuppressLint("SetTextI18n")
    fun bind(data: AccountRating.Summary) {
        // Colour and redraw work is skipped when achieved is unchanged. Re-binding an achieved
        // summary with achieved already true only replaces the texts.
        if (achieved != data.achieved) {
            achieved = data.achieved

            if (data.achieved) {
                titleView.setTextColor(ResourceUtils.getColor(R.color.account_rating_accent))
            } else
                titleView.setTextColor(Color.WHITE)

            invalidate()
        }

        // The texts are set on every call, even when achieved did not change. The description is
        // run through RichTextFormatter.toSpanned and is not shown raw.
        titleView.text = data.title
        descriptionView.text = RichTextFormatter.toSpanned(data.description)
    }

}
