/*
 * Wraps a button and a progress bar, inflated from one layout, so the caller can show either the
 * action's label or a spinner in its place. setActionText stores the label and setProgress
 * switches between that label and an empty text while toggling the bar, so the label is kept
 * through a progress phase whatever the call order. setColor rebuilds a rounded fill with a ripple
 * layer above it only when the color changes, and setAction passes clicks on to a ClickAction.
 */
package com.talvevan.fazonplus.fragments.karma.sections

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.utils.ViewUtils

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

import unnamed.ClickAction

class ActionButton(context: Context) : FrameLayout(context) {

    private val button: Button
    private val progressBar: MaterialProgressBar
    /**
     * Starts false, and setProgress acts only on a change, so repeating the same value does
     * nothing.
     */
    private var inProgress: Boolean = false
    /**
     * Kept so the label can be restored when progress ends; it is null until setActionText is
     * called, so ending progress before then sets a null text.
     */
    private var actionText: CharSequence? = null
    /**
     * Null at first, so the first setColor call always builds a background.
     */
    private var currentColor: Int? = null

    init {
        inflate(context, R.layout.view_item_karma_action, this)
        button = findViewById(R.id.button)
        progressBar = findViewById(R.id.progress_view)
    }

    fun setAction(action: ClickAction<Unit>) {
        button.setOnClickListener(ActionClickListener(action))
    }

    fun setActionText(text: CharSequence) {
        actionText = text
        // While progress is shown the text stays empty; the stored label appears once
        // setProgress(false) is called.
        if (inProgress) {
            button.text = ""
        } else {
            button.text = text
        }
    }

    fun setProgress(progress: Boolean) {
        if (inProgress != progress) {
            inProgress = progress
            if (progress) {
                progressBar.visibility = View.VISIBLE
                button.text = ""
            } else {
                progressBar.visibility = View.GONE
                button.text = actionText
            }
        }
    }

    fun setColor(color: Int) {
        if (currentColor != color) {
            currentColor = color
            // Index 0 is the filled shape and index 1 the ripple, so the ripple is drawn over the
            // fill.
            val layerShapes = arrayOfNulls<Drawable>(2)
            run {
                val buttonShape = GradientDrawable()
                buttonShape.setCornerRadius(ScreenDimens.get4dpf())
                buttonShape.setColor(color)
                layerShapes[0] = buttonShape

                val buttonClickShape = RippleDrawables.colorRoundedRipple(ScreenDimens.white30, ScreenDimens.get4dpf())
                layerShapes[1] = buttonClickShape
            }

            // Both slots are filled in the block above, so requireNoNulls passes.
            ViewUtils.setLayeredBackground(button, *layerShapes.requireNoNulls())
        }
    }

    private class ActionClickListener(private val action: ClickAction<Unit>) : View.OnClickListener {
        override fun onClick(v: View?) {
            action.invoke()
        }
    }
}
