/*
 * Inflates a banner holding a title, a description, an action button and a progress view, and
 * gives it backgrounds built in code. Callers set the texts and the click handler, then switch
 * between button and progress with setRefreshing, which touches the views only when the state
 * really changes.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.top.layouts

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.utils.ViewUtils

import unnamed.ResourceUtils

class TopBannerLayout(context: Context) : ConstraintLayout(context) {

    /**
     * Starts false, so a first setRefreshing(false) changes nothing and the views keep the state
     * the inflated layout gave them.
     */
    private var refreshing = false

    private val titleText: TextView
    private val descriptionText: TextView
    private val actionButton: Button
    private val progressView: View

    init {
        inflate(context, R.layout.view_item_top_banner, this)

        titleText = findViewById(R.id.title_text_view)
        descriptionText = findViewById(R.id.description_text_view)
        actionButton = findViewById(R.id.action_button)
        ViewUtils.setBackgroundDrawableCompat(actionButton, RippleDrawables.colorRoundedRipple(ScreenDimens.white30, ScreenDimens.get4dpf()))
        progressView = findViewById(R.id.progress_view)

        // Иконка
        val iconBackgroundView: View = findViewById(R.id.icon_background_view)
        // The icon background uses the same 4dp radius as the whole banner, so the icon corner
        // lines up with the banner corner.
        val iconBackgroundDrawable = GradientDrawable().apply {
            setColor(ResourceUtils.getColor(R.color.top_fake_attention_accent))
            // cornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Only the top-left and bottom-left pairs get 4dp here, so the icon
            // background is rounded on its left side only.
            cornerRadii = floatArrayOf(ScreenDimens.get4dpf(), ScreenDimens.get4dpf(), 0f, 0f, 0f, 0f, ScreenDimens.get4dpf(), ScreenDimens.get4dpf())
        }
        ViewUtils.setBackgroundDrawableCompat(iconBackgroundView, iconBackgroundDrawable)

        // Фон всей вью
        val backgroundDrawable = GradientDrawable().apply {
            setColor(ScreenDimens.white10)
            cornerRadius = ScreenDimens.get4dpf()
        }
        ViewUtils.setBackgroundDrawableCompat(this, backgroundDrawable)
    }


    fun setTitle(title: CharSequence) {
        titleText.text = title
    }

    fun setDescription(description: CharSequence) {
        descriptionText.text = description
    }

    fun setAction(action: () -> Unit) {
        // setOnClickListener keeps one listener, so each call replaces the handler set before it.
        actionButton.setOnClickListener { action() }
    }

    fun setRefreshing(refreshing: Boolean) {
        // This guard makes repeated calls with the same value do nothing, such as a refresh signal
        // that is sent again.
        if (this.refreshing != refreshing) {
            this.refreshing = refreshing
            if (refreshing) {
                actionButton.isEnabled = false
                // INVISIBLE, unlike GONE, keeps the button's layout space while the progress view
                // shows in its place.
                actionButton.visibility = View.INVISIBLE
                progressView.visibility = View.VISIBLE
            } else {
                actionButton.isEnabled = true
                actionButton.visibility = View.VISIBLE
                // GONE removes the progress view from the layout while the button is back.
                progressView.visibility = View.GONE
            }
        }
    }
}
