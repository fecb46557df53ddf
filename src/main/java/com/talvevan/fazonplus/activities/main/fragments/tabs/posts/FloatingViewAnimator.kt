/*
 * Slides a floating view down by 100 dp while fading it out, or back to zero offset at 0.8 alpha,
 * either over 300 ms or at once. The visible flag makes repeated show or hide calls do nothing.
 * onScrolled stores the latest scroll position, which show checks, and hides the view without
 * animation when that position is below 24.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.posts

import android.os.Build
import android.view.View
import com.dorteza.android.AppContext

@Suppress("DEPRECATION")
class FloatingViewAnimator (view: View){

    private val itemView = view

    private var visible = true
    private var scrollPosition = 0
    private val hiddenTranslation: Float

    init {
        val dm = AppContext.getContext().resources.displayMetrics
        // The offset is in pixels, so a density of 2.0 gives 200 px.
        hiddenTranslation = 100 * dm.density

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemView.elevation = 2 * AppContext.getContext().resources.displayMetrics.density
        }
    }

    fun setOnClickAction(block: () -> Unit) {
        itemView.setOnClickListener { block() }
    }

    infix fun show(animated: Boolean) {
        // scrollPosition starts at 0, so show has no effect until onScrolled has reported a
        // position of at least 24.
        if (!visible && scrollPosition >= 24) {
            visible = true
            if (animated) {
                itemView.animation?.cancel()
                itemView.clearAnimation()
                itemView.animate().translationY(0f).alpha(0.8f).setDuration(300).start()
            } else {
                itemView.translationY = 0f
                itemView.alpha = 0.8f
            }
        }
    }

    infix fun hide(animated: Boolean) {
        if (visible) {
            visible = false
            if (animated) {
                itemView.animation?.cancel()
                itemView.clearAnimation()
                itemView.animate().translationY(hiddenTranslation).alpha(0f).setDuration(300).start()
            } else {
                itemView.translationY = hiddenTranslation
                itemView.alpha = 0f
            }
        }
    }

    infix fun onScrolled(position: Int) {
        scrollPosition = position
        if (scrollPosition < 24) {
            // Scrolling back below 24 hides the view at once, and show then refuses to bring it
            // back.
            this hide false
        }
    }

    companion object
}
